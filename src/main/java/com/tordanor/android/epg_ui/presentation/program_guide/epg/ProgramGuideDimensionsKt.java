package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import androidx.compose.ui.unit.Density;

import coil.util._Bitmaps;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;

import kotlinx.collections.immutable.PersistentList;

import okio.internal.ZipFilesKt;

/**
 * Converts guide sizes to whole pixels for one density and splits hoursValues into groups of four,
 * each becoming one TimeIntervalParams.
 */
public abstract class ProgramGuideDimensionsKt {
    public static final ProgramGuidePxDimensions roundToPx(ProgramGuideDimensions programGuideDimensions, Density density, PersistentList hoursValues) {
        Intrinsics.checkNotNullParameter(programGuideDimensions, "<this>");
        Intrinsics.checkNotNullParameter(density, "density");
        Intrinsics.checkNotNullParameter(hoursValues, "hoursValues");
        // The last group may hold fewer than four entries. An empty hoursValues gives an empty
        // range list.
        Iterable chunked = CollectionsKt___CollectionsKt.chunked(hoursValues, 4);
        ArrayList arrayList = new ArrayList();
        float timelineHourWidth = programGuideDimensions.timelineHourWidth;
        int hourWidthPx = density.roundToPx_0680j_4(timelineHourWidth);
        float channelWidth = programGuideDimensions.channelWidth;
        int channelWidthPx = density.roundToPx_0680j_4(channelWidth);
        int index = 0;
        for (Object obj : chunked) {
            int nextIndex = index + 1;
            // Guards against the group counter overflowing past Int.MAX_VALUE.
            if (index < 0) {
                ZipFilesKt.throwIndexOverflow();
                throw null;
            }
            List list = (List) obj;
            // indexOf returns the first equal value, so entries in hoursValues must be distinct
            // for the x positions to line up.
            int indexOf = hoursValues.indexOf(CollectionsKt___CollectionsKt.first(list)) * hourWidthPx;
            // The time range ends 1,800,000 after the group's last value, which is 30 minutes in
            // milliseconds.
            LongRange longRange = new LongRange(((Number) CollectionsKt___CollectionsKt.first(list)).longValue(), ((Number) CollectionsKt___CollectionsKt.last(list)).longValue() + 1800000);
            int lastIndex = ZipFilesKt.getLastIndex(list) + (index * 4);
            // Example: with an hour of 256 px, a channel of 128 px and group 1 covering entries
            // 4–7, x spans 1152..2175 inclusive and the global indices are 4..7.
            arrayList.add(new TimeIntervalParams(new IntRange(indexOf + channelWidthPx, (hoursValues.indexOf(CollectionsKt___CollectionsKt.last(list)) * hourWidthPx) + hourWidthPx + channelWidthPx + (-1), 1), longRange, new IntRange(index * 4, lastIndex, 1), index));
            index = nextIndex;
        }
        // oneMinuteWidthPx uses integer division: 256 px gives 512/120 = 4, not 4.27. minClickSize
        // is fixed at 48 dp.
        return new ProgramGuidePxDimensions(density.roundToPx_0680j_4(timelineHourWidth), density.roundToPx_0680j_4(programGuideDimensions.timelineHeight), density.roundToPx_0680j_4(channelWidth), density.roundToPx_0680j_4(programGuideDimensions.channelHeight), density.roundToPx_0680j_4(programGuideDimensions.currentTimeWidth), density.roundToPx_0680j_4(programGuideDimensions.totalTimeLineWidth), _Bitmaps.toPersistentList(arrayList), density.roundToPx_0680j_4(programGuideDimensions.defaultPaddingForChannelsAndPrograms), (density.roundToPx_0680j_4(timelineHourWidth) * 2) / 120, density.roundToPx_0680j_4(48), density.roundToPx_0680j_4(programGuideDimensions.specialForTimeLine));
    }
}
