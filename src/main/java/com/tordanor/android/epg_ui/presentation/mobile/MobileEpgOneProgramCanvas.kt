/*
 * Draws one programme cell by placing a Canvas that fills its parent and handing it the draw block
 * from MobileEpgOneProgramDraw, built from the sizes, colours, text tools, catch-up icon and time
 * state held by the class.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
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
 * catchUpSize is a Ref.FloatRef, a mutable holder shared by reference, so a value the draw block
 * stores in it is visible to the code that supplied it.
 */
internal class MobileEpgOneProgramCanvas(private val dimens4dp: Float,
                                         private val dimen16dp: Float,
                                         private val dimens12dp: Float,
                                         private val dimens8dp: Float,
                                         private val catchUpSize: Ref.FloatRef,
                                         private val foregroundProgram: EpgUiProgram,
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
        // Arguments are positional: this list puts dimens8dp before catchUpSize and
        // foregroundProgram, unlike MobileEpgOneProgramCanvasAlt, so the two calls bind to
        // MobileEpgOneProgramDraw declarations with different parameter orders. A draw block that
        // reads timeDto.value is redrawn when that state changes.
        Canvas(modifier = Modifier.fillMaxSize(),
            onDraw = MobileEpgOneProgramDraw(dimens4dp,
                dimen16dp,
                dimens12dp,
                dimens8dp,
                catchUpSize, foregroundProgram,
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
