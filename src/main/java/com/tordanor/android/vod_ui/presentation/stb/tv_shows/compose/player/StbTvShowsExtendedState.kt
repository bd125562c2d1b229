package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player

/** What the TV-show details and player screens show in their extended area. */
enum class StbTvShowsExtendedState { Common, Loading, Seasons, Episodes }
