/*
 * Calls onTap with the release position of each quick, still tap seen on the given pointer pass,
 * checking one gesture after another.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

internal suspend fun PointerInputScope.interceptTap(
    pass: PointerEventPass = PointerEventPass.Initial,
    onTap: ((Offset) -> Unit)? = null
) {
    coroutineScope {
        // With no callback it returns at once, so no gesture is awaited and no events are read.
        if (onTap == null) return@coroutineScope
        awaitEachGesture {
            awaitTapOrLongPress(pass, onTap)
        }
    }
}
