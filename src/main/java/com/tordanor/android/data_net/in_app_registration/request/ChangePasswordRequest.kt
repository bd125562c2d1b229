/*
 * Request body carrying the current password, the new one and a logout choice.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

/**
 * isNeedLogOut is written under the JSON key logoutAfterPasswordChange.
 */
data class ChangePasswordRequest(
    @SerializedName("password")
    val password: String,
    @SerializedName("newPassword")
    val newPassword: String,
    @SerializedName("logoutAfterPasswordChange")
    val isNeedLogOut: Boolean
)
