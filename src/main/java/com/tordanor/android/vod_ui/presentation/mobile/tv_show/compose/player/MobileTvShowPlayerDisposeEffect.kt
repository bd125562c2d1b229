/*
 * Runs as the body of a Compose disposable effect, asking the action handler to select the current
 * show with a true flag, and returns an empty dispose callback. The request is skipped only when a
 * show is selected and both its episode count and season count are zero.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState.Content

internal class MobileTvShowPlayerDisposeEffect(
    private val uiState: Content,
    private val onActionFunc: (Action) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val selectedItem = uiState.selectedItem
        if (selectedItem != null) {
            if (selectedItem.episodeCount == 0 && selectedItem.seasonCount == 0) {
                // A show without seasons and episodes has nothing to select
            } else {
                onActionFunc(TvShowAction.SelectTvShowAction(uiState.selectedItem, true))
            }
        } else {
            // With no selected show the action is still sent, carrying null as the show.
            onActionFunc(TvShowAction.SelectTvShowAction(uiState.selectedItem, true))
        }
        // Nothing is released when the effect leaves composition.
        return scope.onDispose { }
    }
}
