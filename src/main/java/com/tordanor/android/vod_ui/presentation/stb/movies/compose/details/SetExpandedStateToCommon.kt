/*
 * Suspend helper that resets the shared expanded state to Common by writing its value.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import androidx.compose.runtime.MutableState

internal suspend fun setExpandedStateToCommon(
    expandedState: MutableState<StbVodDetailsExpandedState>,
) {
    expandedState.value = StbVodDetailsExpandedState.Common
}
