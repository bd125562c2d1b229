/*
 * Returns the same TextStyle it was built with on every call, so it can be read lazily.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.ui.text.TextStyle

internal class DrawMultiplyProgramStyleProvider(
    private val styleTimeFocused: TextStyle,
    private val classId: Int,
) : () -> TextStyle {

    override fun invoke(): TextStyle {
        return styleTimeFocused
    }
}
