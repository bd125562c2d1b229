package com.tordanor.android.base_ui.compose.stb.horizontal_row

// Marks the item as scrolling-in-progress only while it is focused or selected and the row itself is not scrolling.
fun ScrollingListenerUpdate(
    isScrollingActive: () -> Boolean,
    controller: StbBaseHorizontalRowItemStateController,
) {
    val isRowScrollingInProgress = isScrollingActive()
    val isFocusedOrSelected = controller.isFocusVisible.value || controller.isSelected.value

    // Even a focused or selected item is passed false while the row itself is scrolling.
    controller.updateIsScrollingInProgress(isFocusedOrSelected && !isRowScrollingInProgress)
}
