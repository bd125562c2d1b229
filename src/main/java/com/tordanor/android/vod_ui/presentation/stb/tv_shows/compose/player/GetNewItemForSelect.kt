package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue

/**
 * What Next (isNext) or Prev selects in the player, as (season, episode): the neighbouring loaded
 * episode of the season; past either end of it, the neighbouring loaded season (its first episode
 * is taken once it loads); (null, null) when there is neither.
 */
fun getNewItemForSelect(
    episode: TvShowEpisode?,
    environment: TvShowEnvironmentStateValue?,
    tvShow: TvShow?,
    season: TvShowSeason?,
    isNext: Boolean,
): Pair<TvShowSeason?, TvShowEpisode?> {
    val step = if (isNext) 1 else -1
    val episodes = environment?.episodes?.dataList.orEmpty()
    val episodeIndex = episodes.indexOfFirst { it != null && it.id == episode?.id }
    if (episodeIndex >= 0) (episodes.getOrNull(episodeIndex + step) as? TvShowEpisode)?.let { return Pair(null, it) }
    val seasons = environment?.seasons?.dataList.orEmpty()
    val seasonIndex = seasons.indexOfFirst { it != null && it.id == season?.id }
    if (seasonIndex >= 0) (seasons.getOrNull(seasonIndex + step) as? TvShowSeason)?.let { return Pair(it, null) }
    return Pair(null, null)
}
