/*
 * Supplies a composable body for a Function2 slot: classId 0 calls CoilLoader's
 * `_access$MobilePlayerProgress`, and any other value calls MobilePlayerOnScreenButtonPause, both
 * with the stored state handler. The incoming p2 mask is ignored. The stored changed value is
 * forwarded instead, with its lowest bit set and passed through updateChangedFlags.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerOnScreenButtonPause

class MobilePlayerProgressLambda(
    private val playerStateHandler: MobilePlayerStateHandler,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ): Unit {
        if (classId == 0) {
            CoilLoader.`_access$MobilePlayerProgress`(
                playerStateHandler,
                p1,
                updateChangedFlags(changed or 1)
            )
        } else {
            MobilePlayerOnScreenButtonPause(
                playerStateHandler,
                p1,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
