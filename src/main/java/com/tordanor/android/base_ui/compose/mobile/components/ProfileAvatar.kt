package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The avatar colour of the profile at [index] of the list: the ten additional colours in turn. */
@Composable
fun getColorByIndexNew(index: Int): Color = with(getMobileAppColors().staticColors.staticAdditionalColors.additional) {
    listOf(color, color2, color3, color4, color5, color6, color7, color8, color9, color10)[index.mod(10)]
}

/** The text of a profile avatar: the name's first letter, upper case ("" for a blank name), as on the TV box. */
fun formShortProfileString(name: String): String = name.firstOrNull { !it.isWhitespace() }?.uppercase() ?: ""
