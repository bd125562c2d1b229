/*
 * Request body that sets both favorite and watched flags for one movie, keyed by id.
 */
package com.tordanor.android.data_net.base.entity.requestBody

import com.google.gson.annotations.SerializedName

data class WatchedFavoriteMovieTypeRequestBody(
    @SerializedName("id") val id: Int,
    @SerializedName("watched") val watched: Boolean?,
    @SerializedName("favorite") val favorite: Boolean
)
