/*
 * Holds one featured-carousel item parsed from JSON: an id, an order value, a contentType string,
 * and three nullable payloads that stay null unless the JSON supplies them.
 */
package com.tordanor.android.data_net.carousels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse

/**
 * Jackson skips unknown keys here, while Gson reads the SerializedName keys, so the JSON key vod
 * fills movie.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FeaturedCarouselContent(
    @SerializedName("contentItemId") val contentItemId: Int,
    @SerializedName("order") val order: Int,
    @SerializedName("contentType") val contentType: String,
    @SerializedName("vod") val movie: MovieContentItemResponse? = null,
    @SerializedName("tvShow") val tvShow: TvShowItemResponse? = null,
    @SerializedName("channel") val channel: TvChannelsResponse? = null,
)
