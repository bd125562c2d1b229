/*
 * Builds the MediaDataCondition that describes playback position and rewind limits for the current
 * MediaInfoState. The public entry points dispatch on the rewind object's type: live events go to
 * one builder, and every other type goes to the TV builders. A Shifted state places the position
 * at its offset from now. Any other state is treated as live, measured from the object's start and
 * passed through transformToMediaDataCondition. All times are milliseconds from
 * System.currentTimeMillis, compared with getRealTime of the object's start and end.
 */
package com.tordanor.android.base_core.domain.media_info;

import com.tordanor.android.base_core.domain.media.MediaDataCondition;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;

import kotlin.jvm.internal.Intrinsics;

public final class RewindEngineHelperKt {
    
    /**
     * A Shifted TV state keeps its offset, and any other TV state falls back to the live
     * calculation.
     */
    @org.jetbrains.annotations.NotNull()
    public static final com.tordanor.android.base_core.domain.media.MediaDataCondition getCurrentMediaCondition(@org.jetbrains.annotations.NotNull()
    com.tordanor.android.base_core.domain.media_info.MediaInfoState state) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        MediaStatisticsType rewindType = state.getRewindObject().getRewindType();
        MediaDataCondition condition;
        switch (rewindType) {
            case LIVE_EVENT:
                condition = getLiveEventCurrentMediaCondition(state);
                break;
            default:
                condition = getTvCurrentMediaCondition(state);
                break;
        }
        return condition;
    }
    
    /**
     * Unlike getCurrentMediaCondition, non-event types ignore any shift and are always measured at
     * the live edge. Live events still go to their own builder, which does honor Shifted.
     */
    @org.jetbrains.annotations.NotNull()
    public static final com.tordanor.android.base_core.domain.media.MediaDataCondition getLiveMediaCondition(@org.jetbrains.annotations.NotNull()
    com.tordanor.android.base_core.domain.media_info.MediaInfoState state) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        MediaStatisticsType rewindType = state.getRewindObject().getRewindType();
        MediaDataCondition condition;
        switch (rewindType) {
            case LIVE_EVENT:
                condition = getLiveEventCurrentMediaCondition(state);
                break;
            default:
                condition = getTvLiveMediaCondition(state);
                break;
        }
        return condition;
    }
    
    /**
     * Position is the time since the object's start, so a start 600,000 ms ago gives 600000 with
     * zero shift. When the stub is replaced by null, both ids compare as null and the small-rewind
     * flag is false.
     */
    private static final com.tordanor.android.base_core.domain.media.MediaDataCondition getTvLiveMediaCondition(com.tordanor.android.base_core.domain.media_info.MediaInfoState state) {
        long currentTimeMillis = System.currentTimeMillis();
        int id = state.getRewindObject().getId();
        BaseMediaObject object;
        // An id of -1 marks the stub object, which has no real media behind it.
        if (id == -1) {
            object = null;
        } else {
            object = state.getRewindObject();
        }
        TimeValue startTime;
        long realTime;
        if (object != null && (startTime = object.getStartTime()) != null) {
            realTime = BaseMediaObjectKt.getRealTime(startTime);
        } else {
            // A missing object or start time counts from 0, so the position equals the raw clock
            // value.
            realTime = 0L;
        }
        return transformToMediaDataCondition(object, currentTimeMillis - realTime, 0L,
                !Intrinsics.areEqual(object != null ? Integer.valueOf(object.getParentId()) : null,
                object != null ? Integer.valueOf(object.getId()) : null), currentTimeMillis);
    }
    
    private static final com.tordanor.android.base_core.domain.media.MediaDataCondition getTvCurrentMediaCondition(com.tordanor.android.base_core.domain.media_info.MediaInfoState state) {
        MediaDataCondition condition;
        if (state instanceof MediaInfoState.Shifted) {
            BaseMediaObject rewindObject = state.getRewindObject();
            long currentTimeMillis = System.currentTimeMillis();
            // Duration is end minus start, and elapsed is capped by the absolute minRewindValue
            // before it is passed on.
            long duration = BaseMediaObjectKt.getRealTime(rewindObject.getEndTime())
                    - BaseMediaObjectKt.getRealTime(rewindObject.getStartTime());
            long maxRewind = Math.abs(rewindObject.getMinRewindValue());
            long elapsed = System.currentTimeMillis() - BaseMediaObjectKt.getRealTime(rewindObject.getStartTime());
            MediaInfoState.Shifted shifted = (MediaInfoState.Shifted) state;
            boolean isProgramme = state.getRewindObject().getParentId()
                    != state.getRewindObject().getId();
            // Position adds the negative shift to the time since start: a programme that started
            // 600,000 ms ago with offset -60,000 gives 540000. The same parentId != id flag is
            // passed in two places.
            condition = new MediaDataCondition(shifted.getOffsetValue() + currentTimeMillis
                    - BaseMediaObjectKt.getRealTime(rewindObject.getStartTime()), duration,
                    Long.valueOf(shifted.getOffsetValue()), elapsed, isProgramme, false,
                    elapsed > maxRewind ? maxRewind : elapsed, isProgramme);
        } else {
            condition = getTvLiveMediaCondition(state);
        }
        return condition;
    }
    
    private static final com.tordanor.android.base_core.domain.media.MediaDataCondition transformToMediaDataCondition(com.tordanor.android.base_core.domain.media_info.BaseMediaObject object, long currentPosition, long currentPositionShift, boolean isSmallRewind, long currentTimeMillis) {
        MediaDataCondition condition;
        // The media branch needs a non-null object and a position below the end's getRealTime;
        // anything else yields the empty condition.
        if (object != null && currentPosition < BaseMediaObjectKt.getRealTime(object.getEndTime())) {
            long duration = BaseMediaObjectKt.getRealTime(object.getEndTime())
                    - BaseMediaObjectKt.getRealTime(object.getStartTime());
            long maxRewind = Math.abs(object.getMinRewindValue());
            long elapsed = currentTimeMillis - BaseMediaObjectKt.getRealTime(object.getStartTime());
            // Elapsed is capped at the rewind limit: with minRewindValue -7,199,000 and 9,000,000
            // ms elapsed, 7,199,000 is passed. The final flag marks parentId != id.
            condition = new MediaDataCondition(currentPosition, duration, Long.valueOf(currentPositionShift), elapsed,
                    isSmallRewind, false, elapsed > maxRewind ? maxRewind : elapsed,
                    object.getParentId() != object.getId());
        } else {
            // No usable media: an empty condition.
            condition = new MediaDataCondition(0L, 0L, null, 0L, false, true, 0L, false);
        }
        return condition;
    }
    
    private static final com.tordanor.android.base_core.domain.media.MediaDataCondition getLiveEventCurrentMediaCondition(com.tordanor.android.base_core.domain.media_info.MediaInfoState state) {
        if (state instanceof MediaInfoState.Shifted) {
            BaseMediaObject rewindObject = state.getRewindObject();
            long currentTimeMillis = System.currentTimeMillis();
            long duration = BaseMediaObjectKt.getRealTime(rewindObject.getEndTime())
                    - BaseMediaObjectKt.getRealTime(rewindObject.getStartTime());
            long maxRewind = Math.abs(state.getRewindObject().getMinRewindValue());
            long elapsed = System.currentTimeMillis() - BaseMediaObjectKt.getRealTime(rewindObject.getStartTime());
            MediaInfoState.Shifted shifted = (MediaInfoState.Shifted) state;
            // This uses the same position math as the TV shifted case, but the small-rewind flag
            // is always true and the last flag is always false.
            return new MediaDataCondition(shifted.getOffsetValue() + currentTimeMillis
                    - BaseMediaObjectKt.getRealTime(rewindObject.getStartTime()), duration,
                    Long.valueOf(shifted.getOffsetValue()), elapsed, true, false,
                    elapsed > maxRewind ? maxRewind : elapsed, false);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Non-shifted live events reuse the live calculation, with id -1 again meaning no media
        // and small rewind forced to true.
        BaseMediaObject object = state.getRewindObject().getId() == -1 ? null
                : state.getRewindObject();
        TimeValue startTime;
        long realTime;
        if (object != null && (startTime = object.getStartTime()) != null) {
            realTime = BaseMediaObjectKt.getRealTime(startTime);
        } else {
            realTime = 0L;
        }
        return transformToMediaDataCondition(object, currentTimeMillis - realTime, 0L, true, currentTimeMillis);
    }
    
    /**
     * Any non-negative offset counts as live: 0 returns true and -60,000 returns false.
     */
    public static final boolean isNeedLive(long offset) {
        return offset >= 0L;
    }
}
