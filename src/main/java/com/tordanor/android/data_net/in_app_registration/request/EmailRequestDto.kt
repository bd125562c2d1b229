/*
 * Request body holding one email address, sent under the key email.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class EmailRequestDto(
    @SerializedName("email")
    val email: String
)
