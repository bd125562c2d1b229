/*
 * Picks a cell background color from focus flags each time it is invoked. Cell focus wins over row
 * focus, and row focus wins over the default color.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.ui.graphics.Color

internal class DrawMultiplyProgramFocusColor(
    private val isMicroSize: Boolean,
    private val isFocused: Boolean,
    private val bgFocused: ULong,
    private val isRowFocused: Boolean,
    private val rowFocused: ULong,
    private val bgColor: ULong,
) : () -> Color {
    override fun invoke(): Color {
        // Order matters here. A focused micro-size cell never gets bgFocused, because this first
        // branch catches it before the plain focus check.
        val value = if (isMicroSize && isFocused) {
            // The packed ULong of Transparent is used so that every branch yields the same type
            // for the Color constructor.
            Color.Transparent.value
        } else if (isFocused) {
            bgFocused
        } else if (isRowFocused) {
            rowFocused
        } else {
            bgColor
        }
        return Color(value)
    }
}
