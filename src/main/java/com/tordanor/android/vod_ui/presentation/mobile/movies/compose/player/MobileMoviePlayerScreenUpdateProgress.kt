/*
 * Receives player progress callbacks and forwards them as actions through a reflectively held
 * function, taking the selected item from the shared state at call time. A stop produces a
 * MovieAction.OnBackAction with a VodProgressDto and isOnlyUpdate false. Other calls produce a
 * CommonAction.UpdatePlayingPositionAction carrying position, duration and the fromUser flag.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
internal class MobileMoviePlayerScreenUpdateProgress(
    private val onActionFunc: KFunction<*>,
    private val uiStateResult: MutableState<MoviePlayerUiState.Content>,
) : (Long, Long, Boolean, Boolean) -> Unit {
    /**
     * The target is cast to (Any) -> Unit on every call, so it must accept a single action
     * argument. Example: a stop at position 30000 of duration 60000 sends latestPosition 30000 and
     * duration 60000.
     */
    override fun invoke(position: Long, duration: Long, fromUser: Boolean, isStop: Boolean) {
        // A stop sends final progress, the position with the current clock time, via OnBackAction.
        // Every other call only updates the playing position.
        if (isStop) {
            (onActionFunc as (Any) -> Unit)(
                MovieAction.OnBackAction(
                    uiStateResult.value.selectedItem,
                    VodProgressDto(duration = duration, latestPosition = position, watchedTime = System.currentTimeMillis()),
                    isOnlyUpdate = false
                )
            )
        } else {
            (onActionFunc as (Any) -> Unit)(
                CommonAction.UpdatePlayingPositionAction(
                    position,
                    duration,
                    fromUser,
                    uiStateResult.value.selectedItem
                )
            )
        }
    }
}
