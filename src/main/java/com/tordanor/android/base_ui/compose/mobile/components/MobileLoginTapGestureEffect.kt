/*
 * Waits for taps on the element and gives long presses an empty callback, so they do nothing.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.MobileLoginTapGestureEffect(
) {
    detectTapGestures(onLongPress = { })
}
