package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController

/**
 * Moves the grid focus to the channel with [selectedId] when that channel is present and not focused yet.
 */
internal suspend fun syncSelectedChannel(
    selectedId: Int?,
    controller: EpgGridController,
    gridRequester: FocusRequester,
) {
    // Does nothing for a null id, an id not in the items, or a channel that is already focused, so
    // focus is not requested again.
    if (selectedId != null) {
        val index = controller.gridItem.epgItems.indexOfFirst { selectedId == it.tvChannel.channel.id }
        if (index != -1 && index != controller.globalEpgState.value.focusedChannelIndex) {
            // Passes true, where key navigation passes false.
            controller.updateFocusedChannelIndex(index, true)
            // Exceptions from requestFocus, such as an unattached requester, are ignored.
            try {
                gridRequester.requestFocus()
            } catch (ignored: Exception) {
            }
        }
    }
}
