/*
 * Launched-effect body that stores new preview content. When the show the content replaces differs
 * from the one now stored, it first asks for the new show to be selected with its environment
 * loaded.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState

import kotlinx.coroutines.CoroutineScope

internal class SelectTvShowOnChangeEffect(
    private val content: TvShowPreviewUiState.Content,
    private val onActionFunc: (TvShowAction) -> Unit,
    private val uiStateResult: MutableState<TvShowPreviewUiState.Content?>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Compares ids, so equal ids or both sides null skip the action. This read must come
        // before the store below, which overwrites the value it compares.
        if (content.oldSelectedTvShow?.id != uiStateResult.value?.selectedItem?.id) {
            onActionFunc(
                TvShowAction.SelectTvShowAction(
                    tvShow = content.selectedItem,
                    isNeedLoadEnvironment = true
                )
            )
        }
        uiStateResult.value = content
    }
}
