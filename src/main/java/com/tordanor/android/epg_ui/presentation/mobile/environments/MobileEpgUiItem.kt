/*
 * Holds one grid row's EPG item and its layout inputs, builds the row's programme intervals on IO,
 * and publishes them to programsBlockForIntervalResult on Main. A build starts in one of two ways:
 * the row becomes active because the flow gains a subscriber and its programmes are already known,
 * or programmes arrive through updateEpgItem while the row is active. Both paths run the same
 * build, and the synchronized setter and updateEpgItem share this object's lock.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments

import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

data class MobileEpgUiItem(
    val index: Int,
    val epgItem: EpgItem,
    val isProgramsLoaded: Boolean,
    val programsBlockForInterval: PersistentList<MobileEpgProgramsForInterval>,

    val gridStartPoint: Long,
    val hours2Values: PersistentList<Pair<Long, Long>>,
    val hourWidth: Float,
    val constMap: HashMap<String, String>,
    val dimensions: ProgramGuidePxDimensions,
    val scope: CoroutineScope,
) {

    /**
     * Starts with the constructor's interval list, so observers see that list until a build
     * publishes.
     */
    val programsBlockForIntervalResult = MutableStateFlow(programsBlockForInterval)
    var formJob: Job? = null
    var isActive = false
        set(value) = synchronized(this) {
            field = value
            // Intervals are built only once, from the programmes: after a build publishes,
            // isIntervalsRebuild blocks further builds; a row whose programmes have not come yet
            // waits for updateEpgItem. A pending build is cancelled so only the newest one publishes.
            if (value && isIntervalsRebuild.not() && programs != null) {
                formJob?.cancel()
                formJob = scope.launch(Dispatchers.IO) {
                    val intervals = formMobileProgramsIntervals(
                        epgItem, index, gridStartPoint,
                        hours2Values, hourWidth, constMap, dimensions, programs,
                    )
                    // The intervals are set before the flag, so by the time isIntervalsRebuild
                    // reads true, a result has already been published.
                    withContext(Dispatchers.Main) {
                        programsBlockForIntervalResult.value = intervals
                        isIntervalsRebuild = true
                    }
                }
            }
        }
    /**
     * Written on Main and read from IO threads in the setter and updateEpgItem.
     */
    @Volatile
    var isIntervalsRebuild = false


    var resultEpgItem: EpgItem
    /**
     * Null means the programmes have not loaded yet. updateEpgItem fills this in once.
     */
    var programs = epgItem.smartCatchUpProgrammeItems

    init {
        resultEpgItem = epgItem

        // The item is active while its intervals are observed
        scope.launch(Dispatchers.IO) {
            // Each change in the subscriber count re-runs the setter. For example, a count going
            // from 0 to 1 sets isActive to true, and going from 1 to 0 sets it back to false.
            programsBlockForIntervalResult.subscriptionCount.collect {
                isActive = it > 0
            }
        }
    }

    fun updateEpgItem(newItem: EpgItem) = synchronized(this) {
        // Only the first non-null programme list is taken. Once programs is set, later items are
        // ignored.
        if (programs == null && newItem.smartCatchUpProgrammeItems != null) {
            resultEpgItem = newItem
            programs = newItem.smartCatchUpProgrammeItems

            if (isActive && isIntervalsRebuild.not()) {
                formJob?.cancel()
                formJob = scope.launch(Dispatchers.IO) {
                    // The build uses the constructor's epgItem together with the newly stored
                    // programs, not resultEpgItem.
                    val intervals = formMobileProgramsIntervals(
                        epgItem, index, gridStartPoint,
                        hours2Values, hourWidth, constMap, dimensions, programs,
                    )
                    withContext(Dispatchers.Main) {
                        programsBlockForIntervalResult.value = intervals
                        isIntervalsRebuild = true
                    }
                }
            }
        }
    }

}
