/*
 * Handles item-state actions from the player UI. For a favorite toggle it reads the selected show
 * from the shared mutable state and flips its favorite flag. It then sends a favorite-update
 * action with the show's position in the paged list.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState.Content
import com.tordanor.media_ui.compose.entity.ItemStateAction

internal class MobileTvShowPlayerItemStateCallback(
    private val onActionFunc: (Action) -> Unit,
    private val uiStateResult: MutableState<Content>,
) : (ItemStateAction) -> Unit {
    override fun invoke(action: ItemStateAction) {
        when (action) {
            is ItemStateAction.UpdateFavorite -> {
                uiStateResult.value.selectedItem?.let { tvShow ->
                    val value = !tvShow.isFavorite
                    // The position is matched by id. It is -1 when the show is absent from a
                    // loaded list, and 0 when the list itself is null.
                    val indexOfPlayer = uiStateResult.value.pagingSourceItems.dataList?.indexOfFirst { it?.id == tvShow.id } ?: 0
                    onActionFunc(CommonAction.UpdateFavoriteStateAction(tvShow, value, false, indexOfPlayer))
                }
            }
        }
    }
}
