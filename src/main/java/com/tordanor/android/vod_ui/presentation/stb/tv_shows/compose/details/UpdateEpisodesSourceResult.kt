/*
 * Stores a new episode paging source of any item type in the caller's state, replacing whichever
 * source was held before.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.paging.PagingSource

private suspend fun updateEpisodesSourceResult(
    episodeSource: PagingSource<*>,
    episodesSourceResult: MutableState<PagingSource<*>?>
) {
    episodesSourceResult.value = episodeSource
}
