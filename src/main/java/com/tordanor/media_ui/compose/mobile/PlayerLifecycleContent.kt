/*
 * A composable that shows one of five screens chosen by classId and casts onEvent to the type that
 * screen takes: the player lifecycle callback, a movie or TV show view model, a visibility state,
 * or otherwise an STB player state handler.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.Composable
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.StbMoviesScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.StbTvShowsScreen
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

@Composable
private fun PlayerLifecycleContent(classId: Int, onEvent: Any) {
    // Because generics are erased, the Function2 cast checks only the raw interface; the other
    // casts throw ClassCastException when onEvent does not match classId.
    when (classId) {
        0 -> PlayerLifecycle(onEvent as Function2<String, PlayerItemEvent?, Unit>)
        1 -> StbMoviesScreen(onEvent as StbMoviesViewModel)
        2 -> StbTvShowsScreen(onEvent as StbTvShowViewModel)
        3 -> MobilePlayerChromeCastComponent(onEvent as VisibilityState)
        else -> StbPlayerCircularProgress(onEvent as StbPlayerStateHandler)
    }
}
