package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake

import com.tordanor.android.base_ui.compose.stb.base_rows.SelectedItem
import com.tordanor.android.base_ui.compose.stb.horizontal_row.SelectedRowValues

/** The events that StbMainScreenVerticalComponentController applies to its state, one at a time. */
sealed class MainScreenVerticalComponentEvent {
    data class UpdateComponentState(val focusItem: FocusItemValues?, val selectedIndex: Int) : MainScreenVerticalComponentEvent()
    data class UpdateRealFocus(val value: Boolean) : MainScreenVerticalComponentEvent()
    data class UpdateScrollState(val value: Boolean) : MainScreenVerticalComponentEvent()
    data class UpdateSelectedGlobalItem(val value: SelectedItem?) : MainScreenVerticalComponentEvent()
    data class UpdateSelectedInternalItem(val value: SelectedRowValues?) : MainScreenVerticalComponentEvent()
}

/** A focus item with its neighbours' ids (-1: none); the one drawn with scale is the default focused one. */
internal fun generateFocusItem(id: Int, upId: Int = -1, downId: Int = -1, leftId: Int = -1, rightId: Int = -1, withScale: Boolean) =
    FocusItemValues(withScale, id, rightId, leftId, upId, downId)
