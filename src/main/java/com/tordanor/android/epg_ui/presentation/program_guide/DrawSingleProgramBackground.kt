/*
 * Chooses a programme cell's background colour: bgFocused when focused, otherwise rowFocused when
 * the row is focused, otherwise bgColor. As a Function0, it can be passed wherever a
 * colour-producing lambda is expected.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.ui.graphics.Color

internal class DrawSingleProgramBackground(
    private val bgFocused: Color,
    private val isFocused: Boolean,
    private val rowFocused: Color,
    private val bgColor: Color,
    private val isRowFocused: Boolean
) : Function0<Color> {
    override fun invoke(): Color {
        return if (isFocused) {
            bgFocused
        } else {
            if (isRowFocused) {
                rowFocused
            } else {
                bgColor
            }
        }
    }
}
