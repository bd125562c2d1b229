package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import com.tordanor.android.base_ui.compose.CoilLoader

/**
 * Restart lambda that calls DrawSingleProgram again with the captured arguments.
 */
class DrawSingleProgramContent(
    private val text: String?,
    private val isInEpgPreview: Boolean,
    private val isFocused: Boolean,
    private val isRowFocused: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, value: Int) {
        // Setting the lowest changed bit keeps the restarted call from being skipped. The incoming
        // value is ignored.
        CoilLoader.DrawSingleProgram(text, isInEpgPreview, isFocused, isRowFocused, composer, EffectsKt.updateChangedFlags(changed or 1))
    }
}
