/*
 * Invoked with no arguments, this callback reports a player start for the current item to
 * analytics. The report includes a success flag and an error code taken from the wrapped player's
 * state. After the report it either clears the analytics info when there is a playback error, or
 * clears the initial-event flag and emits a play event.
 */
package com.tordanor.media_ui.players.exo

import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsType

class Exo2PlayerTimerFinishedEvent(private val player: Exo2Player) : Function0<Unit> {

    override fun invoke() {
        val currentMediaItem = player.player?.currentMediaItem
        val analyticsInfo = player.analyticsInfo
        // Nothing is reported when there is no current item or no analytics info, or when itemId
        // is "-1".
        if (currentMediaItem == null || analyticsInfo == null || analyticsInfo.itemId == "-1") {
            return
        }
        // With no player error, success is true and the error code string is "null", because
        // toString on a null Int? gives "null".
        AnalyticsEngineProvider.getAnalyticsEngine()?.onEvent(
            AnalyticsEvent.PlayerStart(
                analyticsInfo.itemId,
                analyticsInfo.contentUrl ?: "",
                analyticsInfo.itemName,
                analyticsInfo.contentProgram,
                analyticsInfo.contentType,
                analyticsInfo.contentOpenFrom,
                player.player?.playerError == null,
                (player.player?.playerError?.errorCode).toString()
            )
        )
        // Clearing analyticsInfo makes any later invocation return early at the guard above.
        if (player.player?.playerError != null) {
            player.analyticsInfo = null
            return
        }
        // The play event reuses the analyticsInfo captured at the start of this call.
        player.isInitialAnalyticsEventNeeded = false
        player.formPlayPauseAnalyticEvent(AnalyticsType.PlayerPlay, true, analyticsInfo)
    }
}
