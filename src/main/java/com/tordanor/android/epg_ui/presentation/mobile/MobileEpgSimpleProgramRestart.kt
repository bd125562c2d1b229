package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.Unit
import kotlin.jvm.functions.Function0

// Re-runs MobileEpgSimpleProgram with its original arguments on recomposition
internal class MobileEpgSimpleProgramRestart(
    private val text: String,
    private val width: Float,
    private val onClick: Function0<Unit>,
    private val isSelected: Boolean,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        // Setting the lowest bit of changed marks this as a forced recomposition. The default mask
        // passes through untouched.
        MobileEpgSimpleProgram(text, width, onClick, isSelected, composer, updateChangedFlags(changed or 0b1), default)
    }
}
