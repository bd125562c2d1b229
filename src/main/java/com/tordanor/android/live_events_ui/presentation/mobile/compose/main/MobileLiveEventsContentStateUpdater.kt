/*
 * Recomputes the content state for the paging source and id through getContentState, and writes it
 * into the shared MutableState only when it differs from the value already held.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.ContentState

internal class MobileLiveEventsContentStateUpdater(
    private val source: PagingSource<*>?,
    private val id: Int,
    private val state: MutableState<ContentState?>,
) {
    suspend operator fun invoke() {
        val newContentState = getContentState(source, id)
        // The comparison uses equals, so an unchanged result, including null to null, leaves the
        // state untouched.
        if (newContentState != state.value) {
            state.value = newContentState
        }
    }
}
