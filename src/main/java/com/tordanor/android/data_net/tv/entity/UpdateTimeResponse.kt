/*
 * Pairs an optional id with its optional updated string value.
 */
package com.tordanor.android.data_net.tv.entity

import com.google.gson.annotations.SerializedName

data class UpdateTimeResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("updated")
    val updated: String? = null
)
