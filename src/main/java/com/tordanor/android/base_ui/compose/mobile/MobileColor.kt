/*
 * Holds the four phone palettes as top-level values. Two are built in full, and two are copied
 * from the dark palette with only the Material colours and unique1/unique2 changed. JvmName fixes
 * the Java class to MobileColorKt, and JvmField exposes each palette as a static field with no
 * getter. Material slots not named here keep the defaults of lightColors or darkColors.
 */
@file:JvmName("MobileColorKt")

package com.tordanor.android.base_ui.compose.mobile

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/** The phone palettes that BaseComposeActivity picks by the selected app theme. */
@JvmField
val lightDefaultPalette = MobileAppColors(
    material = lightColors(primary = Color(0xFF1565C0), secondary = Color(0xFF00897B), onSecondary = Color(0xFF1A1A1A)),
    colorForDividers = Color(0xFFE0E0E0),
    colorForNoLogoPoster = Color(0xFFBDBDBD),
    textInButtonsInactive = Color(0xFF7F7F7F),
    unique1 = Color(0xFF1565C0), unique2 = Color(0xFF00897B), unique3 = Color(0xFFFFB84C),
    unique4 = Color(0xFFCC3D3D), unique5 = Color(0xFF59B25C), unique6 = Color(0xFFF2F2F2)
)

/**
 * This has the same shape as the light palette. unique3, unique4 and unique5 hold the same values
 * in both palettes, while the divider, poster, inactive-text and unique6 colours differ.
 */
@JvmField
val darkDefaultPalette = MobileAppColors(
    material = darkColors(primary = Color(0xFF64B5F6), secondary = Color(0xFF4DB6AC), onSecondary = Color(0xFFF2F2F2)),
    colorForDividers = Color(0xFF333333),
    colorForNoLogoPoster = Color(0xFF4F4F4F),
    textInButtonsInactive = Color(0xFFB3B3B3),
    unique1 = Color(0xFF64B5F6), unique2 = Color(0xFF4DB6AC), unique3 = Color(0xFFFFB84C),
    unique4 = Color(0xFFCC3D3D), unique5 = Color(0xFF59B25C), unique6 = Color(0xFF1A1A1A)
)

/**
 * This palette is copied from darkDefaultPalette, so it must stay below it in the file, because
 * top-level initializers run in textual order. The divider, poster, inactive-text and unique3 to
 * unique6 colours are carried over, and unique1/unique2 repeat the new primary and secondary.
 */
@JvmField
val grayMintPalette = darkDefaultPalette.copy(
    material = darkColors(primary = Color(0xFF3EB489), secondary = Color(0xFF98D8C8), onSecondary = Color(0xFFF2F2F2)),
    unique1 = Color(0xFF3EB489), unique2 = Color(0xFF98D8C8)
)

/**
 * This follows the same pattern as grayMintPalette. Only the Material colours and unique1/unique2
 * change, and unique1/unique2 again equal primary and secondary.
 */
@JvmField
val redSparkPalette = darkDefaultPalette.copy(
    material = darkColors(primary = Color(0xFFE53935), secondary = Color(0xFFFF7043), onSecondary = Color(0xFFF2F2F2)),
    unique1 = Color(0xFFE53935), unique2 = Color(0xFFFF7043)
)
