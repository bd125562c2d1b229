/*
 * An extended-state callback that does nothing with the state it receives.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection

import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState

val NoOpExtendedStateLambda: (state: StbTvShowsExtendedState) -> Unit = {}
