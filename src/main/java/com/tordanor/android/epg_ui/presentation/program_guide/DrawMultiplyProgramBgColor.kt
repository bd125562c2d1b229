/*
 * Wraps a packed ULong color and turns it into a Compose Color on every call.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.ui.graphics.Color

internal class DrawMultiplyProgramBgColor(private val bgFocused: ULong) : () -> Color {

    override fun invoke(): Color {
        return Color(bgFocused)
    }
}
