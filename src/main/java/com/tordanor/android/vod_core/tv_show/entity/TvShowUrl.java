/*
 * Describes a TV show media URL through the MediaUrl getters: the playback URL, an id, an optional
 * DRM list, a statistics type and an optional error code. The five-argument constructor chooses
 * defaults from a bit mask, and the two-argument constructor delegates to it.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.DrmList;
import com.tordanor.android.base_core.domain.InternalErrorResult;
import com.tordanor.android.base_core.domain.MediaUrl;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowUrl implements MediaUrl {

    public final String playbackUrl;
    public final int id;
    public final DrmList drm;
    public final MediaStatisticsType statisticsType;
    public final InternalErrorResult errorCode;

    public String getPlaybackUrl() {
        return this.playbackUrl;
    }

    public int getId() {
        return this.id;
    }

    public DrmList getDrm() {
        return this.drm;
    }

    public MediaStatisticsType getStatisticsType() {
        return this.statisticsType;
    }

    public InternalErrorResult getErrorCode() {
        return this.errorCode;
    }

    // The URL and id alone: no drm, VOD statistics type, no error code
    public TvShowUrl(String playbackUrl, int id) {
        // 28 is 4 + 8 + 16, so all three default bits are set and the null arguments passed here
        // are replaced by defaults.
        this(playbackUrl, id, null, null, 28);
    }

    // Bits of defaultsMask select default values: 4 -> no drm, 8 -> VOD statistics type, 16 -> no error code
    public TvShowUrl(String playbackUrl, int id, DrmList drmList, InternalErrorResult internalErrorResult, int defaultsMask) {
        // When a bit is set, the passed value is discarded. When bit 4 is clear, the caller's
        // drmList is kept, even if it is null.
        if ((defaultsMask & 4) != 0) {
            drmList = null;
        }

        MediaStatisticsType mediaStatisticsType;
        // No parameter supplies the statistics type, so only bit 8 can set it. With bit 8 clear it
        // stays null and the null check below throws, so callers must set bit 8.
        if ((defaultsMask & 8) != 0) {
            mediaStatisticsType = MediaStatisticsType.VOD;
        } else {
            mediaStatisticsType = null;
        }
        Intrinsics.checkNotNullParameter(mediaStatisticsType, "statisticsType");

        // When bit 16 is clear, the caller's error result is kept as passed.
        if ((defaultsMask & 16) != 0) {
            internalErrorResult = null;
        }

        this.playbackUrl = playbackUrl;
        this.id = id;
        this.drm = drmList;
        this.statisticsType = mediaStatisticsType;
        this.errorCode = internalErrorResult;
    }
}
