/*
 * Stores the given live event only when its id differs from the held one, so an event with the
 * same id leaves the state untouched.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.live_events.LiveEvent

internal fun updateResultSelected(selectedItem: LiveEvent, resultSelected: MutableState<LiveEvent>) {
    if (resultSelected.value.id != selectedItem.id) {
        resultSelected.value = selectedItem
    }
}
