/*
 * Publishes the player UI state into a shared MutableState and rebuilds the media item model
 * through formMediaItemModel when the selection changes. The hours and minutes strings and
 * mediaInfoEngine are passed on to that builder.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.MediaItemModel

import kotlin.reflect.KFunction

internal class MobileLiveEventsPlayerUpdater(
    private val uiState: MobileLiveEventsPlayerUiState.Content,
    private val context: Context,
    private val mediaInfoEngine: KFunction<Unit>,
    private val hours: String,
    private val minutes: String,
    private val uiStateResult: MutableState<MobileLiveEventsPlayerUiState.Content?>,
    private val playerMediaItemModel: MutableState<MediaItemModel>,
) {

    suspend operator fun invoke() {
        val newUiState = uiState
        uiStateResult.value = newUiState
        // The model is rebuilt when nothing is selected or when its id differs from the selection.
        // For example, model id 5 with selection 5 is kept as is.
        if (newUiState.selectedItem == null ||
            playerMediaItemModel.value.id != newUiState.selectedItem?.id
        ) {
            playerMediaItemModel.value =
                formMediaItemModel(
                    newUiState,
                    context,
                    mediaInfoEngine,
                    hours,
                    minutes,
                )
        }
    }
}
