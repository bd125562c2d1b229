/*
 * Defines every analytics record this code sends, as a sealed class. Each subclass fixes its
 * AnalyticsType through the superclass constructor, so a record's type follows from its class
 * alone. The two session records carry no data. Content records carry ids and URLs; playback
 * records also carry audio and subtitle languages, and positions as strings.
 */
package com.tordanor.android.base_core.domain.analytics

/** One analytics record; type names the kind sent to the statistics server. */
sealed class AnalyticsEvent(open val type: AnalyticsType) {
    object SessionStart : AnalyticsEvent(AnalyticsType.SessionStart)
    object SessionStop : AnalyticsEvent(AnalyticsType.SessionStop)
    data class FavoriteAdded(val contentId: String, val contentType: AnalyticsContentType, val contentUrl: String) :
        AnalyticsEvent(AnalyticsType.FavoriteAdded)
    data class FavoriteRemoved(val contentId: String, val contentType: AnalyticsContentType, val contentUrl: String) :
        AnalyticsEvent(AnalyticsType.FavoriteRemoved)
    data class Search(val contentType: AnalyticsContentType, val q: String) : AnalyticsEvent(AnalyticsType.Search)
    data class PlayEvent(
        val contentId: String, val contentType: AnalyticsContentType, val contentUrl: String, val contentLangAudio: String?,
        val contentLangSub: String?, val startPosition: String, val fullLength: String
    ) : AnalyticsEvent(AnalyticsType.PlayerPlay)
    /**
     * Has the same fields as PlayEvent but is tagged with AnalyticsType.PlayerPause.
     */
    data class StopEvent(
        val contentId: String, val contentType: AnalyticsContentType, val contentUrl: String, val contentLangAudio: String?,
        val contentLangSub: String?, val startPosition: String, val fullLength: String
    ) : AnalyticsEvent(AnalyticsType.PlayerPause)
    /**
     * Reports an attempt to start playback. contentIsSuccessShow and contentErrorCode tell success
     * from failure, and contentOpenFrom says where the item was opened from.
     */
    data class PlayerStart(
        val contentId: String, val contentUrl: String, val contentTitle: String, val contentProgram: String,
        val contentType: AnalyticsContentType, val contentOpenFrom: String, val contentIsSuccessShow: Boolean,
        val contentErrorCode: String
    ) : AnalyticsEvent(AnalyticsType.PLayerEvent)
}
