/*
 * Works out whether a row item should count as scrolling and pushes the result into its state
 * controller. The flag is true only when the item is focus-visible or selected and
 * isScrollingActive, read once per call, returns false.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseHorizontalRowItemStateController

import kotlinx.coroutines.CoroutineScope

class StbMinaListRowFakeFocusScrollingUpdate(
    private val isScrollingActive: () -> Boolean,
    private val itemStateController: StbBaseHorizontalRowItemStateController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val scrollingActive = isScrollingActive()
        val isFocusedOrSelected = itemStateController.isFocusVisible.value || itemStateController.isSelected.value
        // Example: an item that is selected but not focus-visible, while scrolling is active, gets
        // false. The same item gets true once scrolling stops.
        itemStateController.updateIsScrollingInProgress(
            (itemStateController.isFocusVisible.value || itemStateController.isSelected.value) && !scrollingActive
        )
    }
}
