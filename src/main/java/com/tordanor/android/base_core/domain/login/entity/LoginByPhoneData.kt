/*
 * Pairs an SMS code with an id; neither may be null.
 */
package com.tordanor.android.base_core.domain.login.entity

data class LoginByPhoneData(
    val smsCode: String,
    val id: String
)
