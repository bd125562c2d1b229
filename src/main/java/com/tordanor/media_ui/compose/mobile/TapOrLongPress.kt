/*
 * Follows one pointer from its first press until it lifts, moves too far, is joined by another
 * pointer or outlasts the long-press timeout, and calls onTap only when it lifts. No change is
 * consumed, so other handlers still see the same events.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

// Reports a tap only when the pointer is released before the long-press timeout and within the touch slop.
internal suspend fun AwaitPointerEventScope.awaitTapOrLongPress(
    pass: PointerEventPass,
    onTap: (Offset) -> Unit
) {
    val downEvent = awaitFirstDown(pass = pass)
    // Elapsed time is wall-clock time, checked only when an event arrives, so a press held still
    // ends the wait only at its next event, which then gives no tap.
    val downEventTimeMillis = System.currentTimeMillis()
    val longPressTimeout = viewConfiguration.longPressTimeoutMillis
    val down = downEvent.position

    var upOrCancel: PointerInputChange? = null

    var event = awaitPointerEvent(pass)
    while (true) {
        val currentElapsedTime = System.currentTimeMillis() - downEventTimeMillis
        // An event carrying more than one change, such as a second finger, ends the wait with no
        // tap.
        if (event.changes.size == 1 && currentElapsedTime < longPressTimeout) {
            val change = event.changes[0]
            val distance = change.position - down
            // Distance is measured from the down position: with touchSlop 8, a pointer 6 px away
            // keeps waiting and one 9 px away ends the wait with no tap.
            if (distance.getDistance() > viewConfiguration.touchSlop) {
                break
            }
            if (change.id == downEvent.id && !change.pressed) {
                upOrCancel = change
                break
            } else {
                // Reached when the single change is either the first pointer still pressed, which
                // keeps waiting, or a different pointer, which ends the wait with no tap.
                val hasDownEvent = event.changes.any { it.id == downEvent.id && it.pressed }
                if (hasDownEvent) {
                    event = awaitPointerEvent(pass)
                    continue
                } else {
                    break
                }
            }
        } else {
            break
        }
    }

    // onTap receives the release position: a press at (10, 10) lifted at (14, 13), 5 px away,
    // reports (14, 13).
    upOrCancel?.let { up ->
        onTap(up.position)
    }
}
