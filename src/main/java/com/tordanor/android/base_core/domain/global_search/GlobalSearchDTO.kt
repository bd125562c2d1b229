package com.tordanor.android.base_core.domain.global_search

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow

/**
 * One global search answer, a section per content kind; a section the server left out stays null.
 * tvChannels holds the server's channels, or the TV repository's channel items that replace them.
 */
data class GlobalSearchDTO(
    val liveEvents: Content<LiveEvent>?,
    val tvChannels: List<Any>?,
    val tvShows: Content<TvShow>?,
    val vods: Content<Movie>?,
)
