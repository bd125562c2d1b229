/*
 * An immutable snapshot of playback progress and player status, which in this code is passed to
 * seek state controllers. Value equality compares all eleven fields, three of them nullable Longs.
 * The constructor takes its values in a different order from the field declarations, and toString,
 * equals and hashCode all follow the constructor order.
 */
package com.tordanor.media_ui.compose.entity;

import com.tordanor.media_core.MediaModel;

import kotlin.jvm.internal.Intrinsics;

public final class VideoState {
    public final long currentPosition;
    public final long duration;
    public final boolean isLiveLikeOnDemand;
    public final boolean isPlaying;
    public final boolean isSeekEnable;
    public final boolean isStableDuration;
    public final Long offset;
    public final MediaModel.PlayerState playerState;
    public final Long timeHasPassed;
    public final long rewindDuration;
    public final Long endTimeForLive;

    /**
     * Arguments start with duration, then currentPosition, unlike the field list; both are plain
     * longs, so swapping them still compiles. offset, timeHasPassed and endTimeForLive may be
     * null.
     */
    public VideoState(long duration, long currentPosition, Long offset, Long timeHasPassed, boolean isStableDuration, boolean isPlaying, boolean isSeekEnable, long rewindDuration, MediaModel.PlayerState playerState, Long endTimeForLive, boolean isLiveLikeOnDemand) {
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.offset = offset;
        this.timeHasPassed = timeHasPassed;
        this.isStableDuration = isStableDuration;
        this.isPlaying = isPlaying;
        this.isSeekEnable = isSeekEnable;
        this.rewindDuration = rewindDuration;
        this.playerState = playerState;
        this.endTimeForLive = endTimeForLive;
        this.isLiveLikeOnDemand = isLiveLikeOnDemand;
    }

    @Override
    public final java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("VideoState(duration=");
        sb.append(this.duration);
        sb.append(", currentPosition=");
        sb.append(this.currentPosition);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", timeHasPassed=");
        sb.append(this.timeHasPassed);
        sb.append(", isStableDuration=");
        sb.append(this.isStableDuration);
        sb.append(", isPlaying=");
        sb.append(this.isPlaying);
        sb.append(", isSeekEnable=");
        sb.append(this.isSeekEnable);
        sb.append(", rewindDuration=");
        sb.append(this.rewindDuration);
        sb.append(", playerState=");
        sb.append(this.playerState);
        sb.append(", endTimeForLive=");
        sb.append(this.endTimeForLive);
        sb.append(", isLiveLikeOnDemand=");
        sb.append(this.isLiveLikeOnDemand);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoState)) {
            return false;
        }
        VideoState videoState = (VideoState) obj;
        // Primitive fields are compared with ==, nullable Longs through Intrinsics.areEqual (null
        // equals only null), and playerState by reference because it is an enum constant.
        return this.duration == videoState.duration && this.currentPosition == videoState.currentPosition && Intrinsics.areEqual(this.offset, videoState.offset) && Intrinsics.areEqual(this.timeHasPassed, videoState.timeHasPassed) && this.isStableDuration == videoState.isStableDuration && this.isPlaying == videoState.isPlaying && this.isSeekEnable == videoState.isSeekEnable && this.rewindDuration == videoState.rewindDuration && this.playerState == videoState.playerState && Intrinsics.areEqual(this.endTimeForLive, videoState.endTimeForLive) && this.isLiveLikeOnDemand == videoState.isLiveLikeOnDemand;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chaining in constructor order: each step multiplies the running
        // value by 31 and then adds the next field's hash.
        int positionHash = (Long.hashCode(this.duration) * 31 + Long.hashCode(this.currentPosition)) * 31;
        Long offsetValue = this.offset;
        int endTimeHash = 0;
        // A null offset, timeHasPassed or endTimeForLive contributes 0 to the hash.
        int hashCode = (positionHash + (offsetValue == null ? 0 : offsetValue.hashCode())) * 31;
        Long passed = this.timeHasPassed;
        // Each boolean contributes 1231 when true and 1237 when false, the same values
        // Boolean.hashCode gives.
        int flagsHash = ((((hashCode + (passed == null ? 0 : passed.hashCode())) * 31 + (this.isStableDuration ? 1231 : 1237)) * 31 + (this.isPlaying ? 1231 : 1237)) * 31 + (this.isSeekEnable ? 1231 : 1237)) * 31;
        long rewind = this.rewindDuration;
        // The inline XOR of the high and low 32 bits equals Long.hashCode(rewindDuration). For
        // example, 5 gives 5, and 1L<<32 gives 1.
        int hashCode2 = (this.playerState.hashCode() + ((flagsHash + ((int) ((rewind >>> 32) ^ rewind))) * 31)) * 31;
        Long endTime = this.endTimeForLive;
        if (endTime != null) {
            endTimeHash = endTime.hashCode();
        }
        return ((hashCode2 + endTimeHash) * 31) + (this.isLiveLikeOnDemand ? 1231 : 1237);
    }
}
