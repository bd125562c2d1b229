/*
 * Zero-argument click handler that forwards the stored composite programme unchanged to
 * onCompositeProgramClick on each invoke.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram

import kotlin.Unit

internal class MobileProgramBlockCellNewProgramClick(
    private val onCompositeProgramClick: Function1<EpgCompositeUiProgram, Unit>,
    private val program: EpgCompositeUiProgram
) : Function0<Unit> {

    override fun invoke() {
        onCompositeProgramClick(program)
    }
}
