/*
 * Describes a playable live event stream as a MediaUrl: a playback address, an id and optional DRM
 * data. The statistics type is fixed at VOD, and the error code is always null, since the only
 * constructor sets it so. Value semantics come from equals, hashCode and toString over all five
 * fields.
 */
package com.tordanor.android.live_events_core.entity;

import com.tordanor.android.base_core.domain.DrmList;
import com.tordanor.android.base_core.domain.InternalErrorResult;
import com.tordanor.android.base_core.domain.MediaUrl;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;

import kotlin.jvm.internal.Intrinsics;

public final class LiveEventUrl implements MediaUrl {
    public final String playbackUrl;
    public final int id;
    public final DrmList drm;
    public final MediaStatisticsType statisticsType = MediaStatisticsType.VOD;
    public final InternalErrorResult errorCode;

    /**
     * Takes no null checks, so playbackUrl and drm may be null; hashCode maps a null to 0 for
     * both.
     */
    public LiveEventUrl(String playbackUrl, int id, DrmList drm) {
        this.playbackUrl = playbackUrl;
        this.id = id;
        this.drm = drm;
        this.errorCode = null;
    }

    @Override // com.tordanor.android.base_core.domain.MediaUrl
    public DrmList getDrm() {
        return this.drm;
    }

    @Override // com.tordanor.android.base_core.domain.MediaUrl
    public InternalErrorResult getErrorCode() {
        return this.errorCode;
    }

    @Override // com.tordanor.android.base_core.domain.MediaUrl
    public int getId() {
        return this.id;
    }

    @Override // com.tordanor.android.base_core.domain.MediaUrl
    public String getPlaybackUrl() {
        return this.playbackUrl;
    }

    @Override // com.tordanor.android.base_core.domain.MediaUrl
    public MediaStatisticsType getStatisticsType() {
        return this.statisticsType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveEventUrl)) {
            return false;
        }
        LiveEventUrl liveEventUrl = (LiveEventUrl) other;
        // Statistics type and error code are compared by reference, while the URL and DRM use
        // null-aware equality.
        return Intrinsics.areEqual(this.playbackUrl, liveEventUrl.playbackUrl) && this.id == liveEventUrl.id && Intrinsics.areEqual(this.drm, liveEventUrl.drm) && this.statisticsType == liveEventUrl.statisticsType && this.errorCode == liveEventUrl.errorCode;
    }

    @Override
    public int hashCode() {
        String playbackUrl = this.playbackUrl;
        // Each field's hash is folded in with a multiplier of 31, in declaration order, using 0
        // for any null field.
        return ((((((((playbackUrl == null ? 0 : playbackUrl.hashCode()) * 31) + this.id) * 31) + (this.drm == null ? 0 : this.drm.hashCode())) * 31) + this.statisticsType.hashCode()) * 31) + (this.errorCode != null ? this.errorCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LiveEventUrl(playbackUrl=" + this.playbackUrl + ", id=" + this.id + ", drm=" + this.drm + ", statisticsType=" + this.statisticsType + ", errorCode=" + this.errorCode + ')';
    }
}
