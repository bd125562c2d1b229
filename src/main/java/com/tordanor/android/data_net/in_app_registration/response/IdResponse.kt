/*
 * Response holding one optional id, null when the JSON lacks it.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName

data class IdResponse(
    @SerializedName("id") val id: String? = null
)
