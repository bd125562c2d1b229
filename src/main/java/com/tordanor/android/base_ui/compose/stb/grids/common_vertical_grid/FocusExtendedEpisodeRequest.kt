/*
 * Requests focus on an item one frame later when it matches the last recorded focus entry, is not
 * at index 0 and is not a description.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.android.awaitFrame

internal suspend fun focusExtendedEpisodeRequest(
    index: Int,
    listFocusHelper: ListFocusHelper,
    requester: FocusRequester
) {
    val lastFocusItemData = listFocusHelper.lastFocusItemData
    if (lastFocusItemData != null) {
        if (index == lastFocusItemData.index && index != 0 && !lastFocusItemData.isDescription) {
            awaitFrame()
            try {
                // Any exception thrown by requestFocus is ignored.
                requester.requestFocus()
            } catch (e: Exception) {
            }
        }
    }
}
