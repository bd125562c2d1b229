package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

/** Which part of a VOD's details page the TV box shows: the item grid on top, or the description panel slid up over it. */
enum class StbDetailsContentUiState { Top, Mid }
