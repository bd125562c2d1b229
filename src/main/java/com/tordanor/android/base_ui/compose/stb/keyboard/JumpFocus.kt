package com.tordanor.android.base_ui.compose.stb.keyboard

/** Where a key asks the focus to jump to: the video (the grid under it) or the categories. */
enum class JumpFocus { Video, Category }
