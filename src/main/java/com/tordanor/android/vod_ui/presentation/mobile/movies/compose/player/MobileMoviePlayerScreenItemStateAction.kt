/*
 * Turns player item-state actions into common actions. A favorite toggle becomes an
 * UpdateFavoriteStateAction for the currently selected movie with its flag flipped, sent through a
 * reflectively held function.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.entity.ItemStateAction
import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
internal class MobileMoviePlayerScreenItemStateAction(
    private val onActionFunc: KFunction<*>,
    private val uiStateResult: MutableState<MoviePlayerUiState.Content>,
) : (ItemStateAction) -> Unit {
    override fun invoke(action: ItemStateAction) {
        when (action) {
            is ItemStateAction.UpdateFavorite -> {
                // The selected item is read from the shared state at call time, and nothing is
                // sent when there is no selection. Example: isFavorite true sends false.
                uiStateResult.value.selectedItem?.let {
                    (onActionFunc as (Any) -> Unit)(CommonAction.UpdateFavoriteStateAction(it, !it.isFavorite))
                }
            }
        }
    }
}
