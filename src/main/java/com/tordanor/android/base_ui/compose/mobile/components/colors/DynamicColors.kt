package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** The colour groups that follow the flavour palette. */
data class DynamicColors(
    val onDynamicColors: NoNamedDefaultColors,
    val background: Color,
    val background2: Color,
    val surfaceColors: NoNamedDefaultColors,
    val onSurface5Colors: ButtonColors,
    val buttonColors: ButtonColors,
    val buttonColors2: ButtonColors,
    val buttonColors3: ButtonColors,
    val buttonColors4: ButtonColors,
    val buttonColors5: ButtonColors,
    val buttonColors6: ButtonColors,
    val onButtonColors6: ButtonColors,
    val dynamicOverlayColors: NoNamedDefaultColors,
    val dynamicOutlineColors: NoNamedDefaultColors
)
