/*
 * Settings holder for servers, subjects, token, username, password and reply subject; every field
 * may be null.
 */
package com.tordanor.android.base_core.domain.finger_print

data class FingerPrintConfig(
    val servers: ArrayList<String>?,
    val subjects: ArrayList<String>?,
    val token: String?,
    val username: String?,
    val password: String?,
    val replySubject: String?
)
