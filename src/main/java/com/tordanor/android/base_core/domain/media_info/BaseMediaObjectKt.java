/*
 * Helpers around BaseMediaObject turn a TimeValue into an absolute millisecond timestamp or a
 * display value, build a rewind object from a LiveEvent, and hold the rewind limits and a shared
 * progress maximum. getRealTime feeds the duration and elapsed math in RewindEngineHelperKt.
 * stubRewindObjectTV is the id -1 placeholder that those helpers treat as no media.
 */
package com.tordanor.android.base_core.domain.media_info;

import coil.network.HttpException;

import com.tordanor.android.base_core.DateFormatUtils;
import com.tordanor.android.base_core.domain.PaymentsCoreUtilsKt;
import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;

import kotlin.jvm.internal.Intrinsics;

public final class BaseMediaObjectKt {
    /**
     * These are negative millisecond offsets stored as a rewind object's minRewindValue. Callers
     * take the absolute value as the rewind cap, so minRewindOffset1 allows up to 7,199,000 ms.
     */
    public static final long minRewindOffset1 = -7199000L;
    public static final long minRewindOffset3 = -10799000L;

    /**
     * Placeholder TV object with zero times and id -1, the marker the rewind helpers check before
     * falling back to an empty condition.
     */
    static final BaseMediaObject stubRewindObjectTV = new BaseMediaObject(new TimeValue.Normal(0L),
            new TimeValue.Normal(0L), -1, "", false, null, -1, false, MediaStatisticsType.TV, minRewindOffset1, false, false,
            false);
    /**
     * Process-wide value that starts at 100000 and is changed only through setProgressMax.
     */
    private static int progressMax = 100000;

    // Unconfined values are counted back from the current time by their shift.
    public static final long getRealTime(@org.jetbrains.annotations.NotNull()
    com.tordanor.android.base_core.domain.media_info.TimeValue timeValue) {
        Intrinsics.checkNotNullParameter(timeValue, "<this>");
        long realTime;
        if (timeValue instanceof TimeValue.Normal) {
            realTime = ((TimeValue.Normal) timeValue).getRealTime();
        } else {
            if (!(timeValue instanceof TimeValue.Unconfined)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            realTime = System.currentTimeMillis() - timeValue.getTimeShift();
        }
        return realTime;
    }

    public static final long getUiTime(@org.jetbrains.annotations.NotNull()
    com.tordanor.android.base_core.domain.media_info.TimeValue timeValue) {
        Intrinsics.checkNotNullParameter(timeValue, "<this>");
        long uiTime;
        if (timeValue instanceof TimeValue.Normal) {
            uiTime = ((TimeValue.Normal) timeValue).getRealTime();
        } else {
            if (!(timeValue instanceof TimeValue.Unconfined)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // Unconfined values show as 0 rather than a time counted back from the clock, unlike
            // getRealTime.
            uiTime = 0L;
        }
        return uiTime;
    }

    public static final BaseMediaObject transformToRewindObject(LiveEvent event, boolean canUseRecording) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        DateFormatUtils utils = DateFormatUtils.INSTANCE;
        String startTime = event.getStartTime();
        // A missing start or end string is parsed as an empty string instead of passing null to
        // the parser.
        long startTimeMillis = utils.parseFromStringToZDataFormat(startTime == null ? "" : startTime, true);
        String endTime = event.getEndTime();
        long endTimeMillis = utils.parseFromStringToZDataFormat(endTime != null ? endTime : "", true);
        TimeValue.Normal startValue = new TimeValue.Normal(startTimeMillis);
        TimeValue.Normal endValue = new TimeValue.Normal(endTimeMillis);
        String name = event.getName();
        int id = event.getId();
        String description = event.getDescription();
        // Parent id is set equal to id, so parentId != id checks in the rewind helpers come out
        // false for live events.
        int parentId = event.getId();
        boolean isBlocked = !PaymentsCoreUtilsKt.isContentAvailable(event.getFree(), event.getPurchaseInfo());
        MediaStatisticsType type = MediaStatisticsType.LIVE_EVENT;
        boolean liveRewind = event.getLiveRewind();
        // Recording counts as available only when the event was recorded and the caller allows
        // recordings.
        boolean isRecordedAvailable = event.getRecorded() && canUseRecording;
        return new BaseMediaObject(startValue, endValue, id, name, false, description, parentId, isBlocked, type,
                minRewindOffset3, liveRewind, false, isRecordedAvailable);
    }

    public static final int getProgressMax() {
        return progressMax;
    }

    public static final void setProgressMax(int value) {
        progressMax = value;
    }
}
