/*
 * Holds the four arguments of MobileEpgSimpleProgram so that invoking the object calls it again
 * with exactly the same values.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable

import kotlin.Unit

// Re-runs MobileEpgSimpleProgram with its original arguments on recomposition
internal class MobileEpgSimpleProgramRestart(
    private val text: String,
    private val width: Float,
    private val onClick: Function0<Unit>,
    private val isSelected: Boolean,
) {

    @Composable
    operator fun invoke() {
        MobileEpgSimpleProgram(text, width, onClick, isSelected)
    }
}
