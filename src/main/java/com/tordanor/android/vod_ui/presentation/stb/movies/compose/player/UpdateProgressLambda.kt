/*
 * Returns the player's progress callback. While playing, each report goes out as a position update
 * carrying the seek direction. When playback ends, a back action carries the movie together with a
 * VodProgressDto of duration, position and the current wall-clock time. The movie is read from
 * uiState at call time.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState

@Composable
fun UpdateProgressLambda(
    onActionFunc: (Any) -> Unit,
    uiState: State<MoviePlayerUiState.Content>,
) = { currentPosition: Long,
    duration: Long,
    isForward: Boolean,
    isEnded: Boolean,
    ->
    if (isEnded) {
        // On playback end the progress is sent together with the back action
        onActionFunc(
            MovieAction.OnBackAction(
                uiState.value.selectedItem,
                VodProgressDto(
                    duration,
                    currentPosition,
                    System.currentTimeMillis(),
                ),
                false,
            ),
        )
    } else {
        // This path sends no back action, so the player stays open.
        onActionFunc(
            CommonAction.UpdatePlayingPositionAction(currentPosition, duration, isForward, uiState.value.selectedItem),
        )
    }
}
