/*
 * A closed set of event kinds, where each singleton fixes the string its type property returns, so
 * a when over them can be exhaustive.
 */
package com.tordanor.android.base_core.domain.analytics

sealed class AnalyticsType(open val type: String) {
    object Search : AnalyticsType("search")
    object SessionStart : AnalyticsType("session_start")
    /**
     * From here, the object names and their strings differ: SessionStop gives session_end and
     * PlayerPause gives play_stop.
     */
    object SessionStop : AnalyticsType("session_end")
    object PlayerPlay : AnalyticsType("play_start")
    object PlayerPause : AnalyticsType("play_stop")
    object FavoriteAdded : AnalyticsType("favorite_add")
    object FavoriteRemoved : AnalyticsType("favorite_remove")
    object PLayerEvent : AnalyticsType("")
}
