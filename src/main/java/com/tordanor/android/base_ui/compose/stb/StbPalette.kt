package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.graphics.Color

/** The fixed colours that the TV box's screens name directly, beside the theme's colours (getStbAppColors). */
object StbColors {
    val Black = Color(0xFF000000)
    val Black800 = Color(0xFF1F1F1F)
    val White = Color(0xFFFFFFFF)
    val CoolGrey100 = Color(0xFFF3F4F6)
    val DarkBlue = Color(0xFF1A237E)
    val Indigo600 = Color(0xFF3949AB)
    val Indigo700 = Color(0xFF303F9F)
}
