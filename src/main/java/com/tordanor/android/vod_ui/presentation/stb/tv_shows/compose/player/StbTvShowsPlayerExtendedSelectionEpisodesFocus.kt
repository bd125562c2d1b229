/*
 * Moves focus into the episodes grid, using the remembered requester when one is stored, else the
 * grid's own requester, which is also retried if the first request throws.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

suspend fun focusEpisodesGrid(
    gridRequester: FocusRequester,
    selectedEpisodesGridRequester: MutableState<FocusRequester?>,
) {
    try {
        selectedEpisodesGridRequester.value?.requestFocus() ?: gridRequester.requestFocus()
    } catch (ex: Exception) {
        gridRequester.requestFocus()
    }
}
