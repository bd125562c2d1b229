/*
 * Holds private string constants for analytics content types; some values differ from their field
 * names, such as "vod" for movieType.
 */
package com.tordanor.android.base_core.domain.analytics;

public final class AnalyticsContentTypeKt {
    private static final String tvType = "tv";
    private static final String tvShowType = "tvShow";
    private static final String movieType = "vod";
    private static final String catchupType = "catchup";
    private static final String liveEventsType = "event";

    private static final String globalSearchType = "";
}
