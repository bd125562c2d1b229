package com.tordanor.android.base_ui.compose.stb.keyboard

/** Layout of the on-screen keyboard: letters, digits only, or special symbols. */
enum class KeyboardType { FULL, NUMS, SPECIAL_SYMBOLS }
