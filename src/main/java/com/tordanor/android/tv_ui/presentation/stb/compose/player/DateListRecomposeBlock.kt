/*
 * Captures the date-list arguments in a composable function object. Calling it with no parameters
 * then renders StbTvPlayerEpgDateList with those stored values, passed in their declared order.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

/**
 * Each field is stored as passed, so a new instance is needed to render the list with a different
 * selectedDate or keys.
 */
private class DateListRecomposeBlock(
    val modifier: Modifier,
    val keys: ListDto,
    val selectedDate: Long,
    val updateListPosition: (Long) -> Unit,
    val screenStateListener: StbBaseListScreenStateListener,
    val updateLastFocusedData: (lastFocusedItem: Any?) -> Unit,
    val isRightPartScrollActive: () -> Boolean
) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        StbTvPlayerEpgDateList(
            modifier,
            keys,
            selectedDate,
            updateListPosition,
            screenStateListener,
            updateLastFocusedData,
            isRightPartScrollActive
        )
    }
}
