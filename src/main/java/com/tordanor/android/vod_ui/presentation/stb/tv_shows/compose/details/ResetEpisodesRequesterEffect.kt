/*
 * Launched-effect body that keeps the stored episodes source in step with the incoming one,
 * matching them by identityKey rather than by instance.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.paging.PagingSource

import kotlinx.coroutines.CoroutineScope

class ResetEpisodesRequesterEffect(
    private val sourceEpisodes: PagingSource<*>?,
    private val episodes: MutableState<PagingSource<*>?>,
    private val selectedEpisodesGridRequester: MutableState<FocusRequester?>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A new episodes source invalidates the remembered grid focus
        if (episodes.value?.identityKey != sourceEpisodes?.identityKey) {
            // Two null sources match and change nothing; otherwise any focus restore that reads
            // this state stops targeting a card of the old grid.
            selectedEpisodesGridRequester.value = null
            episodes.value = sourceEpisodes
        }
    }
}
