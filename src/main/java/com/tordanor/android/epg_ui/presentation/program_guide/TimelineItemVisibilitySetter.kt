/*
 * When called like a function, writes the given Boolean into the shared visibility state.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState

internal class TimelineItemVisibilitySetter(
    private val isVisible: MutableState<Boolean>,
) {
    operator fun invoke(value: Boolean) {
        isVisible.value = value
    }
}
