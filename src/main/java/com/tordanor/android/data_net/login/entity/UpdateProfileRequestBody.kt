/*
 * Gson body carrying a profile id and name, both defaulting to null.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequestBody(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null
)
