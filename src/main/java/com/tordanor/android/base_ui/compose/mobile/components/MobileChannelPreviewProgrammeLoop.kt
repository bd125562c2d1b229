/*
 * Keeps selectedProgram equal to the programme that Utils reports as currently airing, checking
 * again every three seconds.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_core.Utils
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme

import kotlinx.coroutines.delay

internal suspend fun MobileChannelPreviewProgrammeLoop(programList: List<BaseEpgProgramme>?, selectedProgram: MutableState<BaseEpgProgramme?>) {
    // re-evaluates the currently airing programme every 3 seconds
    while (!programList.isNullOrEmpty()) {
        val currentProg = Utils.INSTANCE.getCurrentProgramme(programList)
        // The state is written only when the programme changes, so observers are not notified on
        // every tick. For a non-empty list the loop ends only when its coroutine is cancelled, and
        // for a null or empty list it returns at once.
        if (!(selectedProgram.value == currentProg)) selectedProgram.value = currentProg
        delay(3000)
        }
}
