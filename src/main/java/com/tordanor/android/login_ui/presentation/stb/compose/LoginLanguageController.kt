/*
 * Provides a composition local for the STB language controller; readers outside any provider
 * receive a newly constructed default controller.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy

val LocalStbLanguageController: ProvidableCompositionLocal<StbLanguageController> = compositionLocalOf(
    structuralEqualityPolicy(),
) { StbLanguageController() }
