/*
 * Re-invokes the portrait or landscape clicked-buttons composable with the arguments captured at
 * construction, ignoring the incoming i.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram

// Restart lambda for the clicked buttons: variant 0 is portrait, anything else landscape.
class MobileEpgClickedButtonsLambda(
    private val program: EpgUiProgram,
    private val onPlayLive: () -> Unit,
    private val onPlayCatchup: () -> Unit,
    private val changed: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        when (variant) {
            // changed or 1 sets bit 0, which the skip checks shown here require to be clear, so
            // the re-invoked body runs; updateChangedFlags then adjusts the flags for the restart.
            0 -> MobileEpgClickedButtonsPortrait(program, onPlayLive, onPlayCatchup, composer, updateChangedFlags(changed or 1))
            else -> MobileEpgClickedButtonsLandscape(program, onPlayLive, onPlayCatchup, composer, updateChangedFlags(changed or 1))
        }
    }
}
