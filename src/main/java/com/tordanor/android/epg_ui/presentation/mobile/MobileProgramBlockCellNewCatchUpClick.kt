/*
 * Click handler for a catch-up cell. On invoke it wraps the given SmartCatchUpProgrammeItem in an
 * EpgUiProgram, using the MobileEpgUiItem's id and row index and channel id -1, and passes the
 * result on as an EpgCompositeUiProgram.Program.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram

import kotlin.Unit

internal class MobileProgramBlockCellNewCatchUpClick(
    private val onCompositeProgramClick: Function1<EpgCompositeUiProgram, Unit>,
    private val item: MobileEpgUiItem,
    private val fakeProgram: SmartCatchUpProgrammeItem,
    private val intervalItemResult: MutableState<MobileEpgProgramsForInterval?>
) : Function0<Unit> {

    override fun invoke() {
        // The x bounds and the start and end places all come from the xRange held in
        // intervalItemResult, so that state and its interval item must be set by click time or the
        // !! throws NullPointerException. For an xRange of 120..359, xStart and startProgPlace are
        // 120f, and xEnd and endProgPlace are 359f.
        onCompositeProgramClick(
            EpgCompositeUiProgram.Program(
                xStart = intervalItemResult.value?.intervalItem?.xRange!!.first.toFloat(),
                xEnd = intervalItemResult.value?.intervalItem?.xRange!!.last.toFloat(),
                program = EpgUiProgram(
                    item.resultEpgItem.id, // uiId
                    -1, // channelId
                    fakeProgram,
                    item.index, // rowIndex
                    intervalItemResult.value?.intervalItem?.xRange!!.first.toFloat(), // startProgPlace
                    intervalItemResult.value?.intervalItem?.xRange!!.last.toFloat() // endProgPlace
                )
            )
        )
    }
}
