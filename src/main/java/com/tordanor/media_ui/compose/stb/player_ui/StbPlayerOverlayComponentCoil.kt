/*
 * Replays a StbPlayerOverlayComponent call on CoilLoader with the stored modifier, state handler,
 * controls state and ignore flag whenever it is invoked with a Composer.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

class StbPlayerOverlayComponentCoil(
    private val modifier: Modifier,
    private val playerStateHandler: StbPlayerStateHandler,
    private val controlsState: StbControlsState,
    private val isNeedIgnorePlayerState: Boolean,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Only changed gets its lowest bit set and passes through updateChangedFlags; default is
     * forwarded as stored, and changedFlags is not read.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        CoilLoader.StbPlayerOverlayComponent(
            modifier,
            playerStateHandler,
            controlsState,
            isNeedIgnorePlayerState,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            default
        )
    }
}
