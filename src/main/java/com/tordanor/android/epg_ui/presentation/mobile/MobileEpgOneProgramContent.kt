/*
 * Holds a foreground programme and its position, click, selection and time inputs, and its
 * composable invoke operator forwards them unchanged and in order to MobileEpgOneProgram.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import kotlin.reflect.KFunction

internal class MobileEpgOneProgramContent(private val foregroundProgram: EpgUiProgram,
                                          private val startX: Float,
                                          private val endX: Float,
                                          private val onClick: () -> Unit,
                                          private val isSelected: Boolean,
                                          private val timeFlow: KFunction<*>,
                                          private val getCurrentTimeX: (Float) -> Float,
) {
    @Composable
    operator fun invoke() {
        // All seven values are fixed at construction, so a changed isSelected or position takes
        // effect only through a new instance.
        MobileEpgOneProgram(foregroundProgram,
            startX,
            endX,
            onClick,
            isSelected,
            timeFlow,
            getCurrentTimeX
        )
    }
}
