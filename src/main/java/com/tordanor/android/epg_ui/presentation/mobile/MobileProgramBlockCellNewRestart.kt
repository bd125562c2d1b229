/*
 * Stores all eleven arguments of MobileProgramBlockCellNew and passes them back in the same order
 * when invoked. globalState and timeFlow are kept as KFunction references and forwarded without
 * being called here.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable

import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem

import kotlin.Unit
import kotlin.reflect.KFunction

// Re-runs MobileProgramBlockCellNew with its original arguments on recomposition
internal class MobileProgramBlockCellNewRestart(
    private val item: MobileEpgProgramsForInterval,
    private val globalState: KFunction<*>,
    private val channelWidth: Int,
    private val timeIntervalWidth: Int,
    private val oneMinutePx: Int,
    private val onCompositeProgramClick: Function1<EpgCompositeUiProgram, Unit>,
    private val onSpecialStateClick: Function1<Int, Unit>,
    private val epgUIItem: MobileEpgUiItem,
    private val isScrolling: Function0<Boolean>,
    private val timeFlow: KFunction<*>,
    private val getCurrentTimeX: Function1<Float, Float>,
) {

    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so the field order must match the parameter order of
        // MobileProgramBlockCellNew. Swapping channelWidth, timeIntervalWidth or oneMinutePx,
        // which are all Int, would still compile but pass the wrong widths.
        MobileProgramBlockCellNew(
            item,
            globalState,
            channelWidth,
            timeIntervalWidth,
            oneMinutePx,
            onCompositeProgramClick,
            onSpecialStateClick,
            epgUIItem,
            isScrolling,
            timeFlow,
            getCurrentTimeX,
        )
    }
}
