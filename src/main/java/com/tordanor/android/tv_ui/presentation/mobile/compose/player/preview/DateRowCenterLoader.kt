/*
 * Moves a date row so the selected date is centered. When the row is already visible, it calls
 * centerItem with true; otherwise it calls centerItem with false and only then calls goVisible.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.collections.immutable.PersistentList

class DateRowCenterLoader(
    private val dates: PersistentList<Long>,
    private val selectedDate: Long,
    private val isVisible: () -> Boolean,
    private val state: LazyListState,
    private val goVisible: () -> Unit
) {

    suspend fun load() {
        val selectedItem = dates.indexOf(selectedDate)
        // A selected date that is missing from the list (indexOf returns -1) falls back to the
        // first date.
        val selected = if (selectedItem != -1) selectedItem else 0
        val isVisibleValue = isVisible.invoke()
        if (isVisibleValue) {
            state.centerItem(selected, true)
        } else {
            state.centerItem(selected, false)
            goVisible.invoke()
        }
    }
}
