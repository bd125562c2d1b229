package com.tordanor.android.base_ui.compose.stb

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The TV box's endless loading indicator, in the theme's primary colour. */
@Composable
fun StbInfiniteLoader(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier, color = getStbAppColors().material.primary)
}
