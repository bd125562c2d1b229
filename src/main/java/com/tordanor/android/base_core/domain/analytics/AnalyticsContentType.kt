/*
 * A closed set of content categories, where each singleton object fixes the string its type
 * property returns.
 */
package com.tordanor.android.base_core.domain.analytics

sealed class AnalyticsContentType(open val type: String) {
    object GlobalSearch : AnalyticsContentType("")
    object TV : AnalyticsContentType("tv")
    /**
     * The object name and its string differ, so type yields vod here, not movie.
     */
    object MOVIE : AnalyticsContentType("vod")
    object TvShow : AnalyticsContentType("tvShow")
    object Catchup : AnalyticsContentType("catchup")
    object LiveEvents : AnalyticsContentType("event")
}
