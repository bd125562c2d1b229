/*
 * Request body with the single new username to send.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class ChangeUsernameRequest(
    @SerializedName("username")
    val username: String
)
