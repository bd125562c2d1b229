/*
 * A selected nav bar item registers its FocusRequester with NavBarController through
 * updateBarSelectedRequester. For ids other than 1 and 2, the item also requests focus first. The
 * returned disposal is empty, so nothing is undone when the item leaves composition.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester

class MenuItemFocusEffect(
    private val isSelected: Boolean,
    private val controller: NavBarController,
    private val requester: FocusRequester,
    private val classId: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (classId) {
            0 -> {
                if (isSelected) {
                    // Focus is requested only when the bar is focused and no selected requester is
                    // recorded yet. This check reads the state before updateBarSelectedRequester
                    // runs on the next line.
                    if (controller.navBarState.value.barItemSelectedRequester == null && controller.navBarState.value.isFocused) {
                        requester.requestFocus()
                    }
                    controller.updateBarSelectedRequester(requester)
                }
            }

            1, 2 -> {
                if (isSelected) controller.updateBarSelectedRequester(requester)
            }

            else -> {
                if (isSelected) {
                    if (controller.navBarState.value.barItemSelectedRequester == null && controller.navBarState.value.isFocused) {
                        requester.requestFocus()
                    }
                    controller.updateBarSelectedRequester(requester)
                }
            }
        }


        return scope.onDispose { }
    }

}
