/*
 * An extended-state callback that ignores its argument, usable as a default parameter.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection

import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState

val NoOpExtendedStateDefaultLambda: (StbTvShowsExtendedState) -> Unit = {}
