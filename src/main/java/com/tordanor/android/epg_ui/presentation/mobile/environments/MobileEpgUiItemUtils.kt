/*
 * Lays out one channel row of the mobile programme guide. Each catch-up programme gets x
 * positions, and overlaps are trimmed. Gaps and the edges of the grid's time range are filled with
 * NO_PROGRAMM placeholders, and long items are cut at the hours2Values spans. The row is then
 * split by each of the dimensions' timeline x ranges, and in each range programmes too narrow to
 * tap are merged into GroupPrograms until a group reaches minClickSize.
 * formMobileProgramsIntervals drives the whole path; the private helpers make placeholders, cut
 * programmes, extend a group and store a finished group with its front programme.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.NoProgramme
import com.tordanor.android.epg_ui.presentation.program_guide.gridXPositionHelper
import com.tordanor.android.epg_core.EpgProgrammesState
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram.GroupPrograms
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import kotlin.math.ceil

/**
 * Returns one MobileEpgProgramsForInterval per entry of dimensions.timeLinePositionRanges, in that
 * order, each carrying the channel's lock flags. A null or empty catchupList still yields those
 * entries, only with no groups in them.
 */
fun formMobileProgramsIntervals(
	epgItem: EpgItem,
	channelIndex: Int,
	gridStartPoint: Long,
	hours2Values: List<Pair<Long, Long>>,
	hourWidth: Float,
	constMap: HashMap<String, String>,
	dimensions: ProgramGuidePxDimensions,
	catchupList: List<SmartCatchUpProgrammeItem>?,
): PersistentList<MobileEpgProgramsForInterval> {
    // Last time the grid covers. If the two day counts add up to 3, this is gridStartPoint + 4 ×
    // 86,400,000 = gridStartPoint + 345,600,000 ms (today included).
    val rangeEnd: Long = gridStartPoint + (ConfigValues.EPG_RANGE_AFTER_DAYS + ConfigValues.EPG_RANGE_BEFORE_DAYS + 1) * 24L * 60 * 60 * 1000L
    // Stays empty when catchupList is null or empty; otherwise it is replaced by the filled row
    // built below.
    var formedSortedPrograms: List<EpgUiProgram> = emptyList()

    // Each catch-up item becomes a UI programme keyed by its list index. A missing epgProgramme
    // counts as time 0, so its x comes from 0 - gridStartPoint, and the sort below puts such items
    // first.
    val receivedProgramsUiItems = catchupList
        ?.mapIndexed { index, receivedRecordSource ->
            val startTimePosition = (receivedRecordSource.epgProgramme?.startMillis ?: 0L) - gridStartPoint
            val stopTimePosition = (receivedRecordSource.epgProgramme?.stopMillis ?: 0L) - gridStartPoint
            EpgUiProgram(
                epgItem.id,
                index,
                receivedRecordSource,
                channelIndex,
                gridXPositionHelper(startTimePosition, hourWidth),
                gridXPositionHelper(stopTimePosition, hourWidth),
            )
        }?.sortedWith { o1: EpgUiProgram, o2: EpgUiProgram ->
            val startMillis1: Long = o1.smartCatchUpProgrammeItem.epgProgramme?.startMillis ?: 0L
            val startMillis2: Long = o2.smartCatchUpProgrammeItem.epgProgramme?.startMillis ?: 0L
            startMillis1.compareTo(startMillis2)
        }

    if (receivedProgramsUiItems != null) {
        // Title for every placeholder; an absent constMap entry gives an empty title.
        val noProg = constMap[EpgProgrammesState.NO_PROGRAMM] ?: ""
        val sortedProgrammesList = receivedProgramsUiItems.toPersistentList()

        // Trims an overlap. When programmePrev ends after programmeV starts, but not after
        // programmeV ends, it returns programmePrev cut to stop at programmeV's start, with x
        // redrawn from its own start; otherwise it returns null. Example: prev 10:00–11:30 and v
        // 11:00–12:00 give prev 10:00–11:00, while a prev ending at 12:30 is left alone.
        fun resultPrograms(programmePrev: EpgUiProgram, programmeV: EpgUiProgram): EpgUiProgram? {
            val prevDate = programmePrev.smartCatchUpProgrammeItem.epgProgramme?.stopMillis
            val vDate = programmeV.smartCatchUpProgrammeItem.epgProgramme?.startMillis
            val longEnd = programmeV.smartCatchUpProgrammeItem.epgProgramme?.stopMillis

            // The identity check skips the first loop pass, where vProgram is the very object at
            // index 0 of the list.
            if (programmePrev !== programmeV && prevDate != null && longEnd != null && vDate != null && prevDate > vDate && prevDate <= longEnd) {
                // A BaseEpgProgramme is copied with the new stop, a NoProgramme is rebuilt with
                // it, and any other value passes through unchanged.
                val programUnit: EpgProgramme? = when (val programPrevUnit = programmePrev.smartCatchUpProgrammeItem.epgProgramme) {
                    is BaseEpgProgramme -> programPrevUnit.copy(stopMillis = vDate)
					is NoProgramme -> NoProgramme(programPrevUnit.startMillis, vDate, programPrevUnit.title)
					else                 -> programPrevUnit
                }
                val smartCatchUpProgrammeItem =
                    programmePrev.smartCatchUpProgrammeItem.copy(epgProgramme = programUnit)

                val startTimePosition: Long = (programUnit?.startMillis ?: 0L) - gridStartPoint
                val stopTimePosition: Long = (programUnit?.stopMillis ?: 0L) - gridStartPoint

                return EpgUiProgram(
                    programmePrev.channelId, programmePrev.indexInChannelProgramsList, smartCatchUpProgrammeItem, programmePrev.channelIndex,
                    gridXPositionHelper(startTimePosition, hourWidth),
                    gridXPositionHelper(stopTimePosition, hourWidth),
                )
            }
            return null
        }

        formedSortedPrograms = if (sortedProgrammesList.isEmpty()) {
            formedSortedPrograms.toMutableList()
        } else {
            val resultProgrammes = mutableListOf<EpgUiProgram>()
            val firstProgram = sortedProgrammesList[0]
            // vProgram tracks the last entry added; its programme stop is the point from which the
            // next gap or overlap is measured.
            var vProgram: EpgUiProgram = firstProgram

            val firstProgramStartTime = firstProgram.smartCatchUpProgrammeItem.epgProgramme?.startMillis
            // Leading gap: the stretch from the grid start to the first programme becomes a
            // placeholder. It is cut at the spans only when longer than 2 hours (7,200,000 ms).
            if (firstProgramStartTime != null && gridStartPoint < firstProgramStartTime) {
                val firstProgram = createFakeProgramme(epgItem, sortedProgrammesList.size, channelIndex, hourWidth, gridStartPoint, firstProgramStartTime, noProg, gridStartPoint)
                if (firstProgramStartTime - gridStartPoint > (60 * 60 * 1000) * 2) {
                    resultProgrammes += divideProgram(firstProgram, hours2Values, gridStartPoint, hourWidth)
                } else {
                    resultProgrammes.add(firstProgram)
                }
            }

            for (i in sortedProgrammesList.indices) {
                val v = sortedProgrammesList[i]
                // On an overlap, the last entry of resultProgrammes is swapped for the trimmed
                // programme. The list is never empty at that point: the first pass never crops,
                // and each earlier pass has added at least one piece.
                val otherProgramCrop: EpgUiProgram? = resultPrograms(vProgram, v)
                if (otherProgramCrop != null) {
                    vProgram = otherProgramCrop
                    resultProgrammes.removeLast()
                    resultProgrammes.add(otherProgramCrop)
                }
                val programV: Long? = v.smartCatchUpProgrammeItem.epgProgramme?.startMillis
                val programVPrev: Long? = vProgram.smartCatchUpProgrammeItem.epgProgramme?.stopMillis

                // A strictly positive gap between the last stop and v's start gets a placeholder
                // cut at the spans. After a crop, the stop equals v's start, so no placeholder
                // follows.
                if (programV != null && programVPrev != null && programV > programVPrev - 0) {
                    resultProgrammes += divideProgram(
                        createFakeProgramme(epgItem, sortedProgrammesList.size, channelIndex, hourWidth, programVPrev, programV, noProg, gridStartPoint),
                        hours2Values,
                        gridStartPoint,
                        hourWidth,
                    )
                }

                resultProgrammes += divideProgram(v, hours2Values, gridStartPoint, hourWidth)
                // Pieces keep the whole smartCatchUpProgrammeItem, so vProgram's stop is still the
                // full programme's stop, not the edge of its last piece.
                vProgram = resultProgrammes[resultProgrammes.size - 1]
            }

            val programStop = vProgram.smartCatchUpProgrammeItem.epgProgramme?.stopMillis
            // Trailing gap up to rangeEnd, handled like the leading one, with the same 2-hour
            // threshold for cutting.
            if (programStop != null && rangeEnd > programStop) {
                val lastProgram = createFakeProgramme(epgItem, sortedProgrammesList.size, channelIndex, hourWidth, programStop, rangeEnd, noProg, gridStartPoint)
                if (rangeEnd - programStop > (60 * 60 * 1000) * 2) {
                    resultProgrammes += divideProgram(lastProgram, hours2Values, gridStartPoint, hourWidth)
                } else {
                    resultProgrammes.add(lastProgram)
                }
            }

            resultProgrammes
        }
    }
    // ###################  END - Program Data Preparation Logic  #########################

    // ###################  FORMING FULL LIST  ###############################
    val blockedByAcl = epgItem.tvChannel.channel.isBlockedByAcl
    val locked = epgItem.tvChannel.channel.locked
    val id = epgItem.tvChannel.id
    // The purchase lock is the negation of isContentAvailable for the channel's free flag and
    // purchase info.
    val lockedByPurchase = isContentAvailable(epgItem.tvChannel.channel.free, epgItem.tvChannel.channel.purchaseInfo).not()

    val channelsPlacements = mutableListOf<MobileEpgProgramsForInterval>()
    val onePxProgrammes = formedSortedPrograms.toMutableList()
    val oneProgramInODPPWidth = dimensions.oneMinuteWidthPx
    // Shortest duration whose width reaches minClickSize, rounded up to whole minutes. Example:
    // minClickSize 48 px at 5 px a minute gives ceil(9.6) = 10 minutes = 600,000 ms.
    val minimumProgramDurationInMillis = (ceil(dimensions.minClickSize.toDouble() / oneProgramInODPPWidth) * 1L * 60 * 1000).toLong()

    dimensions.timeLinePositionRanges.forEach { oneTimeIntervalParams ->
        val programInXRange: MutableList<EpgUiProgram> = mutableListOf()
        // A programme goes into a range when its start x, shifted right by the channel column
        // width and padding and truncated to Int, lies in that range; only the start is tested.
        onePxProgrammes.forEach { program: EpgUiProgram ->
            if (oneTimeIntervalParams.xRange.contains((program.startXPosition + dimensions.channelWidth + dimensions.defaultPaddingForChannelsAndPrograms).toInt())) {
                programInXRange.add(program)
            }
        }

        val listOfCompositePrograms: MutableList<GroupPrograms> = mutableListOf()

        val programsSorted = programInXRange.sortedWith(java.util.Comparator { o1: EpgUiProgram, o2: EpgUiProgram ->
            val startMillis1 = o1.smartCatchUpProgrammeItem.epgProgramme?.startMillis ?: 0
            val startMillis2 = o2.smartCatchUpProgrammeItem.epgProgramme?.startMillis ?: 0

            (startMillis1 - startMillis2).toInt()
        })

        // Index of the last programme; isLastIteration uses it to store the open group when the
        // walk ends.
        val programsSize = programsSorted.size - 1
        var groupPrograms: GroupPrograms? = null
        // A group is stored only when a new group replaces it or at the last programme, which is
        // why every branch ends with that last-index check.
        programsSorted.forEachIndexed { index, program: EpgUiProgram ->
            val programWidthPx = program.endXPosition - program.startXPosition
            val isLastIteration = programsSize == index
            // Narrow programme: less than minClickSize wide.
            if (dimensions.minClickSize > programWidthPx) {
                if (groupPrograms == null) {
                    groupPrograms = GroupPrograms(program.startXPosition, program.endXPosition, persistentListOf(program), program, programWidthPx)
                    if (isLastIteration) {
                        validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    }
                } else if (groupPrograms.totalWidth >= dimensions.minClickSize) {
                    // The group is already tappable: the last programme is simply appended;
                    // otherwise the next programme's duration decides.
                    if (programsSorted.lastIndex == index) {
                        groupPrograms = computeProgramToCompositePrograms(
                            groupPrograms = groupPrograms,
                            program = program,
                            isProgramSmall = true,
                            programWidth = programWidthPx,
                        )
                    } else {
                        val nextProgram = programsSorted[index + 1]
                        // If the next programme is also shorter than the minimum duration, the
                        // current group is stored and this programme opens a new one, so the two
                        // short items can join; otherwise this programme joins the current group.
                        if ((nextProgram.smartCatchUpProgrammeItem.epgProgramme?.stopMillis ?: 0) - (nextProgram.smartCatchUpProgrammeItem.epgProgramme?.startMillis ?: 0) < minimumProgramDurationInMillis) {
                            validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                            groupPrograms = GroupPrograms(program.startXPosition, program.endXPosition, persistentListOf(program), program, programWidthPx)
                        } else {
                            groupPrograms = computeProgramToCompositePrograms(
                                groupPrograms = groupPrograms,
                                program = program,
                                isProgramSmall = true,
                                programWidth = programWidthPx,
                            )
                        }
                    }

                    if (isLastIteration) {
                        validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    }
                } else {
                    // The group is still narrower than minClickSize, so the programme is appended
                    // to help it grow.
                    groupPrograms = computeProgramToCompositePrograms(
                        groupPrograms = groupPrograms,
                        program = program,
                        isProgramSmall = true,
                        programWidth = programWidthPx,
                    )
                    if (isLastIteration) {
                        validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    }
                }
            } else if (dimensions.minClickSize <= programWidthPx) {
                // Wide programme: at least minClickSize wide.
                if (groupPrograms == null) {
                    groupPrograms = GroupPrograms(program.startXPosition, program.endXPosition, persistentListOf(program), program, programWidthPx)
                    if (isLastIteration) {
                        validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    }
                } else if (groupPrograms.totalWidth >= dimensions.minClickSize) {
                    // A tappable open group is closed, and the wide programme starts its own
                    // group.
                    validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    groupPrograms = GroupPrograms(program.startXPosition, program.endXPosition, persistentListOf(program), program, programWidthPx)
                    if (isLastIteration) {
                        validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    }
                } else {
                    // A too-narrow group absorbs the wide programme, which becomes its front
                    // programme.
                    groupPrograms = computeProgramToCompositePrograms(
                        groupPrograms = groupPrograms,
                        program = program,
                        isProgramSmall = false,
                        programWidth = programWidthPx,
                    )
                    if (isLastIteration) {
                        validateAndPutCompositeProgram(listOfCompositePrograms, groupPrograms, minimumProgramDurationInMillis)
                    }
                }
            }
        }

        // Groups are ordered left to right by xStart.
        val sortedCompositeProgrammes = listOfCompositePrograms
            .sortedWith { pl1, pl2 -> pl1.xStart.compareTo(pl2.xStart) }
            .toPersistentList()

        // One entry per range, added even when the range holds no groups.
        channelsPlacements.add(
            MobileEpgProgramsForInterval(
                sortedCompositeProgrammes, // formedPrograms
                oneTimeIntervalParams, // interval
                channelIndex,
                true,
                blockedByAcl,
                locked, // isBlockedByLock
                id,
                lockedByPurchase,
            ),
        )
    }
    return channelsPlacements.toPersistentList()
}

/** A NO_PROGRAMM placeholder on [epgItem]'s row from [start] to [stop], x measured from [gridStartPoint]. */
private fun createFakeProgramme(epgItem: EpgItem, index: Int, channelIndex: Int, hourWidth: Float, start: Long, stop: Long, title: String, gridStartPoint: Long) =
    EpgUiProgram(
        epgItem.id, index, SmartCatchUpProgrammeItem(start, null, NoProgramme(start, stop, title), start), channelIndex,
        gridXPositionHelper(start - gridStartPoint, hourWidth), gridXPositionHelper(stop - gridStartPoint, hourWidth),
    )

/** [program] cut at the edges of the [hours2Values] spans that it runs in: one piece a span, each as wide as its part. */
private fun divideProgram(program: EpgUiProgram, hours2Values: List<Pair<Long, Long>>, gridStartPoint: Long, hourWidth: Float): List<EpgUiProgram> {
    // Programmes without an epgProgramme are kept whole.
    val start = program.smartCatchUpProgrammeItem.epgProgramme?.startMillis ?: return listOf(program)
    val stop = program.smartCatchUpProgrammeItem.epgProgramme?.stopMillis ?: return listOf(program)
    // Keeps the spans that overlap the programme and clamps it to each. Example: 10:30–12:30 over
    // spans 10–12 and 12–14 gives pieces 10:30–12:00 and 12:00–12:30, both pointing at the same
    // catch-up item.
    val pieces = hours2Values.filter { (from, to) -> start < to && stop > from }.map { (from, to) ->
        EpgUiProgram(
            program.channelId, program.indexInChannelProgramsList, program.smartCatchUpProgrammeItem, program.channelIndex,
            gridXPositionHelper(maxOf(start, from) - gridStartPoint, hourWidth), gridXPositionHelper(minOf(stop, to) - gridStartPoint, hourWidth),
        )
    }
    // A programme lying outside every span is returned uncut.
    return pieces.ifEmpty { listOf(program) }
}

/** Stores a formed group; the widest of its programmes is shown in front. */
private fun validateAndPutCompositeProgram(list: MutableList<GroupPrograms>, groupPrograms: GroupPrograms?, minimumProgramDurationInMillis: Long) {
    // Null or empty groups are not stored.
    if (groupPrograms == null || groupPrograms.programs.isEmpty()) return
    // Front programme: the widest by x among those lasting at least the minimum duration. If none
    // qualify, the group's current front programme stays.
    val foreground = groupPrograms.programs.filter {
        (it.smartCatchUpProgrammeItem.epgProgramme?.let { p -> p.stopMillis - p.startMillis } ?: 0L) >= minimumProgramDurationInMillis
    }.maxByOrNull { it.endXPosition - it.startXPosition }
    list.add(groupPrograms.copy(foregroundProgram = foreground ?: groupPrograms.foregroundProgram))
}

/** [groupPrograms] with [program] added at its end; a wide programme comes to the front. */
private fun computeProgramToCompositePrograms(groupPrograms: GroupPrograms?, program: EpgUiProgram, isProgramSmall: Boolean, programWidth: Float): GroupPrograms =
    if (groupPrograms == null) GroupPrograms(program.startXPosition, program.endXPosition, persistentListOf(program), program, programWidth)
    else groupPrograms.copy(
        xEnd = program.endXPosition,
        programs = groupPrograms.programs.add(program),
        foregroundProgram = if (isProgramSmall) groupPrograms.foregroundProgram else program,
        totalWidth = groupPrograms.totalWidth + programWidth,
    )
