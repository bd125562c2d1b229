package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.focus.FocusRequester

/**
 * Keeps the requester of the item that should take the focus back, and whether the first focus
 * request of a list is held back (only where isBlockInitFocusCanBeActivated).
 */
class CustomFocusManager(@JvmField val isBlockInitFocusCanBeActivated: Boolean = false) {
    @JvmField
    var isBlockInitFocusEnable: Boolean = false

    @JvmField
    var focusRequester: FocusRequester? = null
}

val LocalCustomFocusManager = compositionLocalOf { CustomFocusManager() }
