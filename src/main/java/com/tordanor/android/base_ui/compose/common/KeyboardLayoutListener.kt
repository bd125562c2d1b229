/*
 * Marks the soft keyboard as opened or closed on each global layout pass by comparing the root
 * view's height with the visible window frame.
 */
package com.tordanor.android.base_ui.compose.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState

class KeyboardLayoutListener(
    private val view: View,
    private val keyboardState: MutableState<Keyboard>
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        val screenHeight = view.rootView.height
        val keypadHeight = screenHeight - r.bottom
        // The keyboard counts as open when the hidden strip is over 15% of the root height: with a
        // 2000 px root and a visible bottom of 1400, 600 exceeds 300, so the state is Opened.
        keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
            Keyboard.Opened
        } else {
            Keyboard.Closed
        }
    }
}
