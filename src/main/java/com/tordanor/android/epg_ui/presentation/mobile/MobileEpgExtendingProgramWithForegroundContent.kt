/*
 * Holds a foreground programme with its position, click, selection and time inputs, and its
 * composable invoke operator forwards all seven unchanged and in order to
 * MobileEpgExtendingProgramWithForeground.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import kotlin.reflect.KFunction

/**
 * timeFlow is typed only as KFunction<*>, while MobileEpgExternalTimeLoader in this package casts
 * its timeFlow to a no-argument function returning Flow<Long>, so a reference of another arity
 * would fail at that cast if passed on.
 */
internal class MobileEpgExtendingProgramWithForegroundContent(private val foregroundProgram: EpgUiProgram,
                                                              private val startX: Float,
                                                              private val endX: Float,
                                                              private val onClick: () -> Unit,
                                                              private val isSelected: Boolean,
                                                              private val timeFlow: KFunction<*>,
                                                              private val getCurrentTimeX: (Float) -> Float,
) {
    @Composable
    operator fun invoke() {
        MobileEpgExtendingProgramWithForeground(foregroundProgram,
            startX,
            endX,
            onClick,
            isSelected,
            timeFlow,
            getCurrentTimeX
        )
    }
}
