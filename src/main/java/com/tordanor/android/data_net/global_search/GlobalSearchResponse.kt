/*
 * Holds one global search result split into live events, TV channels, TV shows and VOD items, each
 * read under its JSON key.
 */
package com.tordanor.android.data_net.global_search

import com.google.gson.annotations.SerializedName
import com.tordanor.android.base_core.domain.global_search.GlobalContent
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.live_event.LiveEventResponse
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse

/**
 * Only liveEvents and tvChannels are typed nullable; tvChannels uses the domain type GlobalContent
 * rather than a ContentResponse wrapper, so it maps straight into the shared model.
 */
data class GlobalSearchResponse(
    @SerializedName("liveEvents")
    val liveEvents: ContentResponse<LiveEventResponse>?,
    @SerializedName("tvChannels")
    val tvChannels: GlobalContent<BaseChannel>?,
    @SerializedName("tvShows")
    val tvShows: ContentResponse<TvShowItemResponse>,
    @SerializedName("vods")
    val vods: ContentResponse<MovieContentItemResponse>
)
