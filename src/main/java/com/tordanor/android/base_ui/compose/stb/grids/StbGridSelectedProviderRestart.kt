/*
 * Stores every argument of a StbGridSelectedProvider call so the call can be run again later. Each
 * invoke calls StbGridSelectedProvider with the stored values and the Composer it is given. The
 * Int argument it receives is ignored.
 */
package com.tordanor.android.base_ui.compose.stb.grids

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

private class StbGridSelectedProviderRestart(
    private val screenStateListener: StbBaseListScreenStateListener,
    private val index: Int,
    private val requester: FocusRequester,
    private val initialSelectedId: Int?,
    private val itemId: Int,
    private val source: MutableInteractionSource,
    private val isForceEnable: Boolean,
    private val blockDefault: Boolean,
    private val withSideEffect: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The Composer is placed after withSideEffect. changedFlags gets its lowest bit set before
        // updateChangedFlags, and defaultFlags passes through unchanged.
        StbGridSelectedProvider(
            screenStateListener,
            index,
            requester,
            initialSelectedId,
            itemId,
            source,
            isForceEnable,
            blockDefault,
            withSideEffect,
            p1,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
