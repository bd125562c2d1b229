/*
 * Holds the same arguments as StbPlayerOverlayComponentCoil but replays the call on
 * Utf8.StbPlayerOverlayComponent when invoked with a Composer.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import okio.Utf8

class StbPlayerOverlayComponentUtf8(
    private val modifier: Modifier,
    private val playerStateHandler: StbPlayerStateHandler,
    private val controlsState: StbControlsState,
    private val isNeedIgnorePlayerState: Boolean,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * changedFlags is ignored; changed or 1 is passed through updateChangedFlags, so a stored 0
     * enters it as 1, while default is forwarded unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        Utf8.StbPlayerOverlayComponent(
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
