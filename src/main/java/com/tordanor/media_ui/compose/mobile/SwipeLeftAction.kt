/*
 * Moves the player to the next item for id 0 and to the previous item for any other id, but only
 * when swiping is enabled and the current position is not already the last or the first.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.State
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

private class SwipeLeftAction(
    private val playerStateHandler: MobilePlayerStateHandler,
    private val itemPositionsData: State<ItemPositionParams?>,
    private val isSwipeEnabled: State<Boolean>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // The !! throws if no position params are held yet, and it runs before the swipe
                // flag is checked, so it throws even when swiping is off.
                if (itemPositionsData.value!!.isLast.not()) {
                    if (isSwipeEnabled.value) {
                        playerStateHandler.doMediaAction(MediaAction.Next)
                    }
                }
            }
            else -> {
                if (itemPositionsData.value!!.isFirst.not()) {
                    if (isSwipeEnabled.value) {
                        playerStateHandler.doMediaAction(MediaAction.Prev)
                    }
                }
            }
        }
    }
}
