/*
 * Request body holding one nullable id, sent under JSON key id.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class IdRequestBody(
    @SerializedName("id") val id: String?
)
