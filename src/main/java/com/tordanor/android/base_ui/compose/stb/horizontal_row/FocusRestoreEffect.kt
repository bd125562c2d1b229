package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester

/**
 * Marks the selected item as the last focused one; in the paging row (sourceType != 0)
 * an item at the last focused index otherwise restores focus once.
 */
class FocusRestoreEffect(
    private val selectedIndex: Int?,
    private val index: Int,
    private val gridFocusController: StbGridFocusController,
    private val focusRequester: FocusRequester,
    private val sourceType: Int = 0,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        this.apply {
            // The selected index takes precedence over the restore branch. A null selectedIndex
            // never matches any card.
            if (selectedIndex != null && selectedIndex == index) {
                gridFocusController.updateLastFocusRequester(focusRequester, true)
            } else if (sourceType != 0) {
                if (gridFocusController.lastFocusedIndex != null && index == gridFocusController.lastFocusedIndex) {
                    // The flag is read and cleared before focus is requested, so a pending restore
                    // fires at most once.
                    val isRestore = gridFocusController.isNeedRestore
                    gridFocusController.isNeedRestore = false
                    if (isRestore) gridFocusController.requestLastFocus()
                }
            }
        }
        // Nothing needs undoing on dispose. The empty handler only supplies the result type
        // DisposableEffect requires.
        return scope.onDispose {}
    }
}
