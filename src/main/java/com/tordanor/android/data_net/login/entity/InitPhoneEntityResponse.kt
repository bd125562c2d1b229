/*
 * Gson target for a JSON reply carrying an id and remainsSeconds count, both nullable.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName

data class InitPhoneEntityResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("remainsSeconds") var remainsSeconds: Int? = null
)
