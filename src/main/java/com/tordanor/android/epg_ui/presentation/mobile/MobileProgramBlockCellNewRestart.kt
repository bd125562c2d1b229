package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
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
    private val getCurrentTimeX: Function1<Any, Float>,
    private val changed: Int,
    private val changed1: Int
) : Function2<Composer?, Int, Unit> {

    /**
     * Arguments must follow MobileProgramBlockCellNew's parameter order, because the changed bits
     * are positional per parameter. Only the first word gets the forced bit; changed1 holds flags
     * for the later parameters.
     */
    override fun invoke(composer: Composer?, i: Int) {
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
            composer,
            updateChangedFlags(changed or 0b1),
            updateChangedFlags(changed1)
        )
    }
}
