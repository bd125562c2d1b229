/*
 * Pairs one required episode with an optional show and season, both defaulting to null.
 */
package com.tordanor.android.data_db.db.vod.entity

data class TvShowDashboardEpisodeDb(
    var episode: TvShowEpisodeDb,
    var tvShow: TvShowDb? = null,
    var season: TvShowSeasonDb? = null
)
