package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.tordanor.android.base_ui.compose.common.IbmPlexSans

/** The TV box's fixed text styles that cards name directly (h10: 14sp). */
object StbTypo {
    val h10reg = TextStyle(fontFamily = IbmPlexSans, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val h10b = TextStyle(fontFamily = IbmPlexSans, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    val h10bold = h10b
}

/** A horizontal gap of [width] in a row. */
@Composable
fun StbSpacerHorizontal(width: Dp) = Spacer(Modifier.width(width))
