/*
 * Draws a programme through a MobileEpgOneProgramDraw block as MobileEpgOneProgramCanvas does, but
 * on a Canvas only 2.dp wide that takes the full height its parent offers.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import kotlin.jvm.internal.Ref

/**
 * The constructor order differs from MobileEpgOneProgramCanvas, with catchUpSize and
 * foregroundProgram coming before dimens8dp, and the Float dimensions are positional, so callers
 * must follow this order; swapping two dimension values still compiles.
 */
internal class MobileEpgOneProgramCanvasAlt(private val dimens4dp: Float,
                                            private val dimen16dp: Float,
                                            private val dimens12dp: Float,
                                            private val catchUpSize: Ref.FloatRef,
                                            private val foregroundProgram: EpgUiProgram,
                                            private val dimens8dp: Float,
                                            private val liveColor: Long,
                                            private val dimens30dp: Float,
                                            private val textMeasurer: TextMeasurer,
                                            private val styleTimeSimple: TextStyle,
                                            private val styleProgramme: TextStyle,
                                            private val catchupIc: Painter,
                                            private val timeColorSimple: Long,
                                            private val timeDto: MutableState<TimeStringDto>,
) {
    @Composable
    operator fun invoke() {
        // The DrawScope size is 2.dp by the full height, so any layout the draw block derives from
        // size uses that strip; Canvas does not clip, so drawing past the strip can still appear
        // unless a parent clips it.
        Canvas(modifier = Modifier
            .width(2.dp)
            .fillMaxHeight(1f),
            onDraw = MobileEpgOneProgramDraw(
                dimens4dp,
                dimen16dp,
                dimens12dp,
                catchUpSize,
                foregroundProgram,
                dimens8dp,
                liveColor,
                dimens30dp,
                textMeasurer,
                styleTimeSimple,
                styleProgramme,
                catchupIc,
                timeColorSimple,
                timeDto
            )
        )
    }
}
