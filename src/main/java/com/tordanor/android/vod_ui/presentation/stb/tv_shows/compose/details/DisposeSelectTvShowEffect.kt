/*
 * Serves as a DisposableEffect body: on entering composition it asks for the currently selected TV
 * show to be selected again with its environment loaded, and on leaving composition it does
 * nothing.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState

internal class DisposeSelectTvShowEffect(
    private val onActionFunc: (TvShowAction) -> Unit,
    private val uiStateResult: MutableState<TvShowPreviewUiState.Content?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Throws NullPointerException when uiStateResult holds null, so it must already hold
        // Content when the effect starts.
        onActionFunc(
            TvShowAction.SelectTvShowAction(
                tvShow = uiStateResult.value!!.selectedItem,
                isNeedLoadEnvironment = true
            )
        )
        return scope.onDispose { }
    }
}
