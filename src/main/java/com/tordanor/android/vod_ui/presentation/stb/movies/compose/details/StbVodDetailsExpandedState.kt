package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

/** Which part of a VOD's expanded details has the screen: the card, its description, the full description or the rows. */
enum class StbVodDetailsExpandedState { Common, Description, FullDescription, Rows }
