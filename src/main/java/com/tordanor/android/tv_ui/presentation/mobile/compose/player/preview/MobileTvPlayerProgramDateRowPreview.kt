/*
 * Stores the inputs of MobileTvPlayerProgramDateRow and renders that row with them when invoked.
 * This gives a fixed date list, selection and current day that can be shown on its own, for
 * example in a preview.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList

class MobileTvPlayerProgramDateRowPreview(
    private val modifier: Modifier,
    private val dates: PersistentList<Long>,
    private val selectedDate: Long,
    private val currentDay: Long,
    private val updateSelectedDate: (Long?) -> Unit,
    private val goVisible: () -> Unit,
    private val isVisible: () -> Boolean
) {

    @Composable
    operator fun invoke() {
        // isVisible and goVisible are forwarded as functions rather than values, so visibility is
        // read and changed only when the row calls them.
        MobileTvPlayerProgramDateRow(
            modifier = modifier,
            dates = dates,
            selectedDate = selectedDate,
            currentDay = currentDay,
            updateSelectedDate = updateSelectedDate,
            goVisible = goVisible,
            isVisible = isVisible
        )
    }
}
