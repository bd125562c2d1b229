/*
 * Bundles one episode with its season and show, which may be null, as a Vod with an id and a name.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.movie.Vod

data class TvShowDashboardEpisode(
    val season: TvShowSeason?,
    val tvShow: TvShow?,
    val episode: TvShowEpisode,
    override val id: Int,
    override val name: String
) : Vod, BaseNameEntity
