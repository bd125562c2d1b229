/*
 * Sets the offset and alpha animation targets for the rows from the expanded state.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import androidx.compose.runtime.MutableFloatState

internal suspend fun updateRowTargets(
    state: StbVodDetailsExpandedState,
    targetFloat: MutableFloatState,
    targetAlpha: MutableFloatState,
) {
    // For Rows the targets become -0.43f offset and 1f alpha; any other state gives 0.3f and 0.4f.
    targetFloat.floatValue =
        if (state == StbVodDetailsExpandedState.Rows) -0.43f else 0.3f
    targetAlpha.floatValue =
        if (state == StbVodDetailsExpandedState.Rows) 1f else 0.4f
}
