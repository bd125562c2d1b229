package com.tordanor.android.base_ui.compose.stb.grids

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A card background: its colour and corner radius. */
data class BgValues(val color: Color, val radius: Dp)

/** The card's background by default and when focused. */
data class Bg(val defaultBg: BgValues, val focusedBg: BgValues)
