/*
 * Request body of email, password and username; only username is var, so it can be reassigned.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class SubscriberRequestBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("username") var username: String
)
