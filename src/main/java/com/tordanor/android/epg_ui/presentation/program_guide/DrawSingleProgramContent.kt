/*
 * Composable function object that passes its text, preview flag and two focus flags unchanged to
 * DrawSingleProgram.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.Composable

class DrawSingleProgramContent(
    private val text: String?,
    private val isInEpgPreview: Boolean,
    private val isFocused: Boolean,
    private val isRowFocused: Boolean,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        DrawSingleProgram(text, isInEpgPreview, isFocused, isRowFocused)
    }
}
