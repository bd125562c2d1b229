/*
 * Gson model for a registration status reply; status defaults null.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName

data class RegisterStatusResponse(@SerializedName("status") val status: String? = null)
