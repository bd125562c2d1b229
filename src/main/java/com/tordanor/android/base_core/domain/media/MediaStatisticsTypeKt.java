/*
 * Translates a statistics media category into the analytics content type object.
 */
package com.tordanor.android.base_core.domain.media;

import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType;

import kotlin.jvm.internal.Intrinsics;

public final class MediaStatisticsTypeKt {
    /**
     * Each case returns a singleton INSTANCE. A null argument is rejected by the Intrinsics check
     * before the switch.
     */
    public static final AnalyticsContentType getContentTypeByStatisticType(MediaStatisticsType mediaStatisticsType) {
        Intrinsics.checkNotNullParameter(mediaStatisticsType, "<this>");
        switch (mediaStatisticsType) {
            case CATCHUP:
                return AnalyticsContentType.Catchup.INSTANCE;
            case LIVE_EVENT:
                return AnalyticsContentType.LiveEvents.INSTANCE;
            case TvSHOW:
                return AnalyticsContentType.TvShow.INSTANCE;
            case TV:
                return AnalyticsContentType.TV.INSTANCE;
            case VOD:
                return AnalyticsContentType.MOVIE.INSTANCE;
            // RADIO has no case of its own, so it lands here and is reported as MOVIE, the same as
            // VOD.
            default:
                return AnalyticsContentType.MOVIE.INSTANCE;
        }
    }
}
