/*
 * Hands back one controller value chosen by kind: 0, 2 and 3 give globalEpgState, 1, 4 and 5 give
 * currentTimeStateFlow, and any other kind the current translateX.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController

class ProgramGuideEpgFlowRef(
    private val controller: EpgGridController,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0, 2, 3 -> controller.globalEpgState
            1, 4, 5 -> controller.currentTimeStateFlow
            else -> controller.programGuideState.translateX
        }
    }
}
