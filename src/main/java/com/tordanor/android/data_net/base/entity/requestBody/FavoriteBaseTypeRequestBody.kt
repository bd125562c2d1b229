/*
 * Data sent in a request body, serialized by Gson, setting one item's favorite flag.
 */
package com.tordanor.android.data_net.base.entity.requestBody

import com.google.gson.annotations.SerializedName

data class FavoriteBaseTypeRequestBody(
    @SerializedName("id") val id: Int,
    @SerializedName("favorite") val favorite: Boolean
)
