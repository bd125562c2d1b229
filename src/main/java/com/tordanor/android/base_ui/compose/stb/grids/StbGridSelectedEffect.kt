package com.tordanor.android.base_ui.compose.stb.grids

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

internal class StbGridSelectedEffect(
    private val blockDefault: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val index: Int,
    private val isForceEnable: Boolean,
    private val itemId: Int,
    private val initialSelectedId: Int?,
    private val requester: FocusRequester
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        run main@ {
            val listener = screenStateListener
            // Focus is always requested when this item holds the selected grid index, or when
            // blockDefault is set and no card of the grid has had the focus yet (no focusHelper), so
            // a card scrolled in by the D-pad leaves it where it went. Otherwise it needs
            // isForceEnable, no focusHelper and an itemId equal to initialSelectedId.
            if ((!blockDefault || listener.listScreenState.value.focusHelper != null) && listener.listScreenState.value.currentSelectedGridIndex != index) {
                if (!isForceEnable || listener.listScreenState.value.focusHelper != null) return@main
                // A null initialSelectedId never requests focus on the forced path.
                val id = initialSelectedId ?: return@main
                if (itemId != id) {
                    return@main
                }
            }

            // Any exception from the focus manager or requestFocus is swallowed, so the effect
            // still returns normally.
            try {
                // The init-focus block applies only once and is reset here
                val focusManager: CustomFocusManager? = screenStateListener.focusManager
                // Without a focus manager the block counts as off and focus is requested.
                var isBlocked = false
                if (focusManager != null) {
                    isBlocked = focusManager.isBlockInitFocusEnable
                    focusManager.isBlockInitFocusEnable = false
                }
                if (!isBlocked) {
                    requester.requestFocus()
                    // The card's focus watch (StbGridSelectedProvider) starts after this effect and misses this gain: kept here,
                    // so the grid has had the focus and the cards composed next (a day's programmes) do not take it on down the list.
                    listener.updateSelected(index, FocusHelper(requester, false), itemId, false)
                }
            } catch (ignored: Exception) {
            }
        }

        // Nothing to undo on dispose.
        return scope.onDispose { }
    }
}
