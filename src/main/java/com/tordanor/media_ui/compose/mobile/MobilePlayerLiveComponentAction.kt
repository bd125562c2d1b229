/*
 * Packs nine player behaviours into one zero-argument function object selected by classId, so
 * callers get a result typed only as Any?. Ids 0, 1, 2, 5, 6 and 7 run a side effect through the
 * state handler and return Unit. Ids 3 and 8, and any id above 8, read the handler's current
 * player and error state as a Boolean. Id 4 builds an ErrorState.Locked from the current item, or
 * returns null.
 */
package com.tordanor.media_ui.compose.mobile

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.ItemStateAction
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

// classId selects an action (returns Unit), a state check (returns Boolean) or the locked error lookup
class MobilePlayerLiveComponentAction(
    private val playerStateHandler: MobilePlayerStateHandler,
    private val classId: Int,
) : () -> Any? {

    override operator fun invoke(): Any? {
        when (classId) {
            // These ids fall through the when and reach the final return Unit.
            0, 1, 2, 5, 6, 7  -> {
                runAction()
            }

            3, 8 -> {
                return checkState()
            }

            4 -> {
                return lockedError()
            }

            else -> return checkState()
        }

        return Unit
    }

    /**
     * The else branch serves ids outside 0 to 8: for example, id 9 returns true when playback is
     * STOPPED or ENDED.
     */
    private fun checkState(): Boolean {
        when (classId) {
            3 -> {
                // True only while preparing and with no error, so an error during preparation
                // gives false.
                return playerStateHandler.playerState.value.playerState == MediaModel.PlayerState.PREPEARING &&
                        playerStateHandler.errorState.value == ErrorState.NoError
            }

            8 -> {
                return playerStateHandler.errorState.value is ErrorState.Locked
            }

            else -> return playerStateHandler.playerState.value.playerState == MediaModel.PlayerState.STOPPED ||
                    playerStateHandler.playerState.value.playerState == MediaModel.PlayerState.ENDED
        }
    }

    /**
     * Returns null when there is no current item, or when it is not locked or is blocked or paid.
     * A missing mediaAnalyticId becomes itemId -1.
     */
    private fun lockedError(): ErrorState.Locked? {
        return playerStateHandler.currentPlayerItem.value?.let {
            if (it.isLocked && !it.isBlocked && !it.isPaidContent) {
                return ErrorState.Locked(title = it.contentTitle, itemId = it.mediaAnalyticId ?: -1)
            } else {
                return null
            }
        }
    }

    private fun runAction() {
        when (classId) {
            0 -> {
                // Seeks only when playback is not already at the live position.
                if (!playerStateHandler.isLive()) {
                    playerStateHandler.seekToLive()
                }
            }

            1 -> {
                playerStateHandler.onItemStateAction(ItemStateAction.UpdateFavorite())
            }

            2 -> {
                playerStateHandler.viewModel.swapResizeMode()
            }

            5 -> {
                playerStateHandler.doMediaAction(MediaAction.Prev)
            }

            6 -> {
                playerStateHandler.doMediaAction(MediaAction.ClickPaid)
            }

            else -> {
                // Only id 7 reaches this branch, because invoke calls runAction only for the
                // listed ids.
                playerStateHandler.doMediaAction(MediaAction.Next)
            }
        }
    }
}
