/*
 * Replaces the held preview content state with the given one; writing the MutableState lets
 * Compose readers of it observe the new value.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPreviewUiState

internal fun setUiStateResult(uiState: MobileLiveEventsPreviewUiState.Content, uiStateResult: MutableState<MobileLiveEventsPreviewUiState.Content>) {
    uiStateResult.value = uiState
}
