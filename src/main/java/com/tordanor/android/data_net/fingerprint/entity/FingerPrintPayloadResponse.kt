/*
 * Holds a JSON payload of server and subject lists plus a token, credentials and a reply subject,
 * mapped by Gson.
 */
package com.tordanor.android.data_net.fingerprint.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must handle absent keys.
 */
data class FingerPrintPayloadResponse(
    @SerializedName(value = "servers")
    val servers: ArrayList<String>? = null,
    @SerializedName(value = "subjects")
    val subjects: ArrayList<String>? = null,
    @SerializedName(value = "token")
    val token: String? = null,
    @SerializedName(value = "username")
    val username: String? = null,
    @SerializedName(value = "password")
    val password: String? = null,
    @SerializedName(value = "replySubject")
    val replySubject: String? = null
)
