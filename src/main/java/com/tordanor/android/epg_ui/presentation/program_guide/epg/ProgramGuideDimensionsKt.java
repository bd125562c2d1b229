/*
 * Converts ProgramGuideDimensions to pixel sizes for a given Density. It also splits the hour
 * values into groups of four and turns each group into a TimeIntervalParams holding an x pixel
 * span, a value span and position indices. The public roundToPx does the grouping and builds
 * ProgramGuidePxDimensions, while the private overload rounds single dp values.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import androidx.compose.ui.unit.Density;

import kotlinx.collections.immutable.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;

import kotlinx.collections.immutable.PersistentList;


public abstract class ProgramGuideDimensionsKt {
    public static final ProgramGuidePxDimensions roundToPx(ProgramGuideDimensions programGuideDimensions, Density density, PersistentList hoursValues) {
        Intrinsics.checkNotNullParameter(programGuideDimensions, "<this>");
        Intrinsics.checkNotNullParameter(density, "density");
        Intrinsics.checkNotNullParameter(hoursValues, "hoursValues");
        // chunked keeps the list order and leaves a shorter final group when the size is not a
        // multiple of 4; an empty list yields no intervals.
        Iterable chunked = CollectionsKt.chunked(hoursValues, 4);
        ArrayList intervals = new ArrayList();
        float timelineHourWidth = programGuideDimensions.timelineHourWidth;
        int hourWidthPx = roundToPx(density, timelineHourWidth);
        float channelWidth = programGuideDimensions.channelWidth;
        int channelWidthPx = roundToPx(density, channelWidth);
        int index = 0;
        for (Object chunk : chunked) {
            int nextIndex = index + 1;
            // Guards the running group counter against int overflow before it is used.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            List group = (List) chunk;
            // indexOf returns the first match, so repeated hour values would get the same x
            // offset.
            int indexOf = hoursValues.indexOf(CollectionsKt.first(group)) * hourWidthPx;
            // The value span runs from the group's first value to its last value plus 1800000.
            LongRange longRange = new LongRange(((Number) CollectionsKt.first(group)).longValue(), ((Number) CollectionsKt.last(group)).longValue() + 1800000);
            int lastIndex = CollectionsKt.getLastIndex(group) + (index * 4);
            // Example at density 1 (hour 128 px, channel 64 px): group 0 covers x 64..575 and
            // indices 0..3, and group 1 covers x 576..1087 and indices 4..7. The spans tile with
            // no gap, and the -1 keeps each end inclusive.
            intervals.add(new TimeIntervalParams(new IntRange(indexOf + channelWidthPx, (hoursValues.indexOf(CollectionsKt.last(group)) * hourWidthPx) + hourWidthPx + channelWidthPx + (-1)), longRange, new IntRange(index * 4, lastIndex), index));
            index = nextIndex;
        }
        // oneMinuteWidthPx is the hour width times 2, divided by 120 in integer math, so 128 px
        // gives 2. minClickSize is 48 dp rounded.
        return new ProgramGuidePxDimensions(roundToPx(density, timelineHourWidth), roundToPx(density, programGuideDimensions.timelineHeight), roundToPx(density, channelWidth), roundToPx(density, programGuideDimensions.channelHeight), roundToPx(density, programGuideDimensions.currentTimeWidth), roundToPx(density, programGuideDimensions.totalTimeLineWidth), ExtensionsKt.toPersistentList(intervals), roundToPx(density, programGuideDimensions.defaultPaddingForChannelsAndPrograms), (roundToPx(density, timelineHourWidth) * 2) / 120, roundToPx(density, 48), roundToPx(density, programGuideDimensions.specialForTimeLine));
    }

    /** Density.roundToPx of a Dp value, as Java reaches it. */
    private static int roundToPx(Density density, float dp) {
        // Math.round of density times dp, e.g. 2.0 × 64 = 128; halves round up.
        return Math.round(density.getDensity() * dp);
    }
}
