/*
 * Exposes a lazy grid's scroll-in-progress flag as a no-argument Boolean callback that reads the
 * current value on each call.
 */
package com.tordanor.android.base_ui.compose.mobile.components.vertical_grids

import androidx.compose.foundation.lazy.grid.LazyGridState

class IsScrollingActive(private val state: LazyGridState) : Function0<Boolean> {
    override fun invoke(): Boolean = state.isScrollInProgress
}
