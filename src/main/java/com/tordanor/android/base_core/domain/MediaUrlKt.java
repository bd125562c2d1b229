/*
 * Builds placeholder MediaUrl values that carry only a statistics type: no playback URL, no DRM
 * list, no error code and an id of -1. Each call returns a new anonymous object whose fields are
 * fixed when it is created, so callers can hold a MediaUrl without a real stream behind it.
 */
package com.tordanor.android.base_core.domain;

import com.tordanor.android.base_core.domain.media.MediaStatisticsType;

import kotlin.jvm.internal.Intrinsics;

public final class MediaUrlKt {
    /**
     * A null type is rejected before the object is built, since the statistics type is the only
     * real value a stub carries.
     */
    public static final MediaUrl formStubMediaUrl(MediaStatisticsType mediaStatisticsType) {
        Intrinsics.checkNotNullParameter(mediaStatisticsType, "mediaStatisticsType");
        return new MediaUrl() {
            private final DrmList drm = null;
            private final InternalErrorResult errorCode = null;
            // Every stub reports id -1, so stubs cannot be told apart by id.
            private final int id = -1;
            private final String playbackUrl = null;
            private final MediaStatisticsType statisticsType = mediaStatisticsType;

            @Override // com.tordanor.android.base_core.domain.MediaUrl
            public int getId() {
                return this.id;
            }

            @Override // com.tordanor.android.base_core.domain.MediaUrl
            public DrmList getDrm() {
                return this.drm;
            }

            @Override // com.tordanor.android.base_core.domain.MediaUrl
            public String getPlaybackUrl() {
                return this.playbackUrl;
            }

            @Override // com.tordanor.android.base_core.domain.MediaUrl
            public InternalErrorResult getErrorCode() {
                return this.errorCode;
            }

            @Override // com.tordanor.android.base_core.domain.MediaUrl
            public MediaStatisticsType getStatisticsType() {
                return this.statisticsType;
            }
        };
    }
}
