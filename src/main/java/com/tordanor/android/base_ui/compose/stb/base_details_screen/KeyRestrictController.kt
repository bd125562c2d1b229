package com.tordanor.android.base_ui.compose.stb.base_details_screen

/** When the last key press was let through, for the key-repeat limit of KeyRestrictModifierFactory. */
internal class KeyRestrictController {
    var lastKeyTimePressed: Long = 0L
}
