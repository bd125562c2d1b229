package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.material3.ColorScheme
import com.tordanor.android.base_ui.compose.mobile.components.colors.AccentColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.DynamicColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.StaticColors

/** The phone app's colours: accents, the Material scheme, the flavour's dynamic colours and the fixed ones. */
data class MobileAppColorsNew(
    val accentColors: AccentColors,
    val material: ColorScheme,
    val dynamicColors: DynamicColors
) {
    // Built for each instance and left out of equals.
    val staticColors: StaticColors = StaticColors()
}
