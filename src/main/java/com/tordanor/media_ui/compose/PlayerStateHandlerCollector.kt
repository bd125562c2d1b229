/*
 * Syncs the handler's seek controller, error state and current item with each emitted player item.
 * A null after a held item resets to defaults and announces it; a changed item is handled, then
 * stored; otherwise only background play refreshes the controller.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.VideoStateKt.defaultVideoState
import com.tordanor.media_ui.compose.mobile.controllers.SeekStateControllerEmpty
import kotlinx.coroutines.flow.FlowCollector

class PlayerStateHandlerCollector(
    private val handler: PlayerStateHandler
) : FlowCollector<PlayerItem?> {

    override suspend fun emit(playerItem: PlayerItem?) = with(handler) {
        // Null while already null falls through to the comparison below, where every clause is
        // false, so the else branch runs.
        if (playerItem == null && currentPlayerItem.value != null) {
            updateSeekStateController(null, updateController = true)
            seekStateController.updateVideoState(defaultVideoState)
            _errorState.value = ErrorState.NoError

            // Cleared before the emit, so by the time mediaIdChangedFlow receives null,
            // currentPlayerItem already reads null.
            _currentPlayerItem.value = null
            _mediaIdChangedFlow.emit(playerItem)

            return@with
        }

        // The last clause fires on an equal analytic id while the held item is a preload, so a
        // preload replaced by an item with equal fields is still handled.
        if (playerItem?.isRewind != currentPlayerItem.value?.isRewind
            || (playerItem?.mediaUrl?.id != currentPlayerItem.value?.mediaUrl?.id)
            || (playerItem?.isLocked != currentPlayerItem.value?.isLocked)
            || (playerItem?.startPosition != currentPlayerItem.value?.startPosition)
            || (playerItem?.isPaidContent != currentPlayerItem.value?.isPaidContent)
            || (currentPlayerItem.value?.mediaAnalyticId == playerItem?.mediaAnalyticId && currentPlayerItem.value?.isPreload == true)
        ) {

            // An analytic id change, or the item's PIN lock lifted or set, notifies mediaIdChangedFlow (the controls start
            // anew, as for a new item); other field changes pass false for the controller update.
            val isMediaIdChanged = playerItem?.mediaAnalyticId != currentPlayerItem.value?.mediaAnalyticId
            updateSeekStateController(playerItem?.streamType, isMediaIdChanged)

            if (isMediaIdChanged || playerItem?.isLocked != currentPlayerItem.value?.isLocked) {
                _mediaIdChangedFlow.emit(playerItem)
            }
            handleNewPlayerItem(playerItem)

            // Stored only after handleNewPlayerItem, so that call still sees the previous item in
            // currentPlayerItem.
            _currentPlayerItem.value = playerItem
        } else {

            // With no change, background play refreshes the controller only if it is still the
            // empty one or an item is held.
            if (AppConfigProvider.config.isPlayingInBgModeOn
                && (seekStateController is SeekStateControllerEmpty || currentPlayerItem.value != null)
            ) {
                updateSeekStateController(playerItem?.streamType, updateController = true)
            }
        }
    }
}
