/*
 * Keeps a channel cell's selection flag in step with the focused guide item; it suspends while the
 * state flow keeps emitting.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem
import kotlinx.coroutines.flow.StateFlow

suspend fun MobileChannelCellSelectionCollector(
    epgState: () -> StateFlow<*>,
    epgUiItem: MobileEpgUiItem,
    isSelected: MutableState<Boolean>,
) {
    epgState().collect {
        // Emissions of any other type are ignored, so the previous selection stays as it was.
        if (it is EpgUiDataCarrier) {
            isSelected.value = (epgUiItem.uiChannelId == it.viewItemInFocusId)
        }
    }
}
