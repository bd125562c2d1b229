package com.tordanor.android.data_net.base.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of a list: page number and size, first/last flags, totals, or a cursor for the next chunk.
 */
data class ContentResponse<T>(
    @SerializedName("number") val number: Int? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("first") val first: Boolean? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null,
    @SerializedName("last") val last: Boolean? = null,
    @SerializedName("content") val content: List<T>? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("totalElements") var totalElements: Int? = null,
    @SerializedName("numberOfElements") val numberOfElements: Int? = null
)
