/*
 * Keeps the programme airing now, taken from an EPG list, as observable Compose state that is
 * seeded once at construction. CardProgramUpdaterLaunchListenProgramsUpdates later overwrites the
 * same state.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

import com.tordanor.android.base_core.domain.tv_core.Utils
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class CardProgramUpdater(
    val programs: List<BaseEpgProgramme>?,
    val scope: CoroutineScope,
) {
    /**
     * Backing state that the update task writes; programData refers to this same MutableState
     * object, not a copy.
     */
    val _programData: MutableState<ProgramData?>

    val programData: MutableState<ProgramData?>

    var job: Deferred<*>? = null

    init {
        var data: ProgramData? = null
        // A null or empty list, or a list with no current programme, leaves the initial state
        // null.
        if (!programs.isNullOrEmpty()) {
            val currentProgramme = Utils.INSTANCE.getCurrentProgramme(programs)
            if (currentProgramme != null) {
                // Records the programme's start and stop with the wall-clock time at construction,
                // and that time stays fixed until the state is rewritten.
                data = ProgramData(
                    currentProgramme.startMillis,
                    currentProgramme.stopMillis,
                    System.currentTimeMillis(),
                    currentProgramme.title
                )
            }
        }
        // structuralEqualityPolicy compares values with equals, so writing a value equal to the
        // current one does not notify readers.
        _programData = mutableStateOf<ProgramData?>(data, structuralEqualityPolicy())
        programData = _programData
    }
}
