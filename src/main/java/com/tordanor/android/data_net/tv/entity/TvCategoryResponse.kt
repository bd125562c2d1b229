/*
 * Gson model of a TV category: an integer id plus an optional name and sort order.
 */
package com.tordanor.android.data_net.tv.entity

import com.google.gson.annotations.SerializedName

data class TvCategoryResponse(
    @SerializedName("sortOrder")
    val sortOrder: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int
)
