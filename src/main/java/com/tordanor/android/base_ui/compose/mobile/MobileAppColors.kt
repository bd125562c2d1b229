package com.tordanor.android.base_ui.compose.mobile

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Application color set: the material palette plus extra colors.
 */
data class MobileAppColors(
    val material: Colors,
    val colorForDividers: Color,
    val colorForNoLogoPoster: Color,
    val textInButtonsInactive: Color,
    val unique1: Color,
    val unique2: Color,
    val unique3: Color,
    val unique4: Color,
    val unique5: Color,
    val unique6: Color
)
