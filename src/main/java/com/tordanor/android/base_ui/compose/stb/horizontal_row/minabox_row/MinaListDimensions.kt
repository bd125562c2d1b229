package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A horizontal row's item size and paddings, in dp. */
data class MinaListDimensions(
    val itemWidth: Dp,
    val itemHeight: Dp,
    val startPadding: Dp = 0.dp,
    val endPadding: Dp = 0.dp,
)

/** The same sizes in whole pixels, as the row lays its items out. */
data class MinaListPxDimensions(val itemWidth: Int, val itemHeight: Int, val startPadding: Int, val endPadding: Int)

fun MinaListDimensions.roundToPx(density: Density): MinaListPxDimensions = with(density) {
    MinaListPxDimensions(itemWidth.roundToPx(), itemHeight.roundToPx(), startPadding.roundToPx(), endPadding.roundToPx())
}
