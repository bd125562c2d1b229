/*
 * Shows a full-screen description of the selected live event when the player is in its
 * info-extended state, and draws nothing in any other extended state. Name, label and description
 * come from the current UI state. The close action asks the extended-state controller to hide the
 * extended view.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.tordanor.android.base_ui.compose.common.formLabelStringForLiveEvent
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

import androidx.compose.runtime.remember

class MobileLiveEventsPlayerExtendedContent(
    private val uiStateResult: State<Any?>,
    private val extendedStateController: StbPLayerExtendedStateController,
) {

    @Composable
    operator fun invoke(extendedState: PlayerExtendedState, mediaState: MobilePlayerStateHandler) {
        if (extendedState is PlayerExtendedState.InfoExtended) {
            // The cast requires uiStateResult to hold a Content value whenever the info view is
            // open; any other value throws ClassCastException.
            val uiStateRes = uiStateResult.value as MobileLiveEventsPlayerUiState.Content
            // With no selected item nothing is drawn. Null name and description become empty
            // strings. remember keeps one close lambda across recompositions.
            uiStateRes.selectedItem?.let { item ->
                MobilePlayerFullDescription(
                    Modifier.fillMaxSize(),
                    item.name ?: "",
                    formLabelStringForLiveEvent(item, LocalContext.current),
                    item.description ?: "",
                    "",
                    "",
                    remember { { extendedStateController.hideExtendedState() } },
                    "",
                )
            }
        }
    }
}
