/*
 * Builds a one-argument function value bound to a receiver, where classId picks which update
 * method on that receiver gets called. The superclass receives the arity, receiver, owning class,
 * method name and JVM signature for reflection and equality. invoke casts the receiver and the
 * argument, then performs the call.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.StbTvShowPlayerExtendedSelectionStateHandler
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference picked by classId: 0 selects an episode, 1 a season, anything else updates the extended state.
class PlayerItemsFunctionReference(
    receiver: Any,
    private val classId: Int
) : FunctionReferenceImpl(
    1,
    receiver,
    when (classId) {
        /**
         * Ids 0 and 1 share this owner class and differ only in the method chosen below.
         */
        0 -> StbTvShowPlayerExtendedSelectionStateHandler::class.java
        1 -> StbTvShowPlayerExtendedSelectionStateHandler::class.java
        else -> StbPLayerExtendedStateController::class.java
    },
    when (classId) {
        0 -> "updateSelectedEpisode"
        1 -> "updateSelectedSeason"
        else -> "updateExtendedState"
    },
    when (classId) {
        0 -> "updateSelectedEpisode\$vod_ui_release(Lcom/tordanor/android/base_core/domain/tv_show/TvShowEpisode;)V"
        1 -> "updateSelectedSeason\$vod_ui_release(Lcom/tordanor/android/base_core/domain/tv_show/TvShowSeason;)V"
        else -> "updateExtendedState(Lcom/tordanor/media_ui/compose/PlayerExtendedState;)V"
    }, 0
),
    Function1<Any?, Any?> {
    // A receiver or item of the wrong type fails with ClassCastException; for example, classId 1
    // given a TvShowEpisode throws instead of updating.
    override fun invoke(item: Any?): Any? {
        // The result is the called method's return value, which is Unit for these void signatures.
        return when (classId) {
            0 -> (receiver as StbTvShowPlayerExtendedSelectionStateHandler).updateSelectedEpisode(item as TvShowEpisode)
            1 -> (receiver as StbTvShowPlayerExtendedSelectionStateHandler).updateSelectedSeason(item as TvShowSeason)
            else -> (receiver as StbPLayerExtendedStateController).updateExtendedState(item as PlayerExtendedState)
        }
    }
}
