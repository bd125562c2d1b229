/*
 * Wraps four player composables behind one parameterless invoke, with classId choosing which one
 * to call with the stored modifier and handler. Id 0 calls MobilePlayerLiveComponent, 1 the left
 * seek hint, 2 the right seek hint, and any other id MobilePlayerVideoComponent.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

class MobilePlayerLiveComponent4(
    private val modifier: Modifier,
    private val playerStateHandler: MobilePlayerStateHandler,
    private val classId: Int,
) {

    /**
     * Takes the same arguments in a different order and reorders them for the primary constructor.
     */
    constructor(playerStateHandler: MobilePlayerStateHandler, modifier: Modifier, classId: Int) : this(
        modifier,
        playerStateHandler,
        classId
    )

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                MobilePlayerLiveComponent(modifier, playerStateHandler)
            }

            1 -> {
                MobilePlayerSeekBarLeftHint(modifier, playerStateHandler)
            }

            2 -> {
                MobilePlayerSeekBarRightHint(modifier, playerStateHandler)
            }

            else -> {
                MobilePlayerVideoComponent(modifier, playerStateHandler)
            }
        }
    }
}
