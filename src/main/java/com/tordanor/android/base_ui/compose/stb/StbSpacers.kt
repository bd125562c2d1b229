package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** An empty gap of [width] in a row. */
@Composable
fun StbSpacerHorizontal(width: Dp) = Spacer(Modifier.width(width))
