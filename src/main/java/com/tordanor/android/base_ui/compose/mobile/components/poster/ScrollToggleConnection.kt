/*
 * Watches nested scrolling without consuming any of it. Every callback returns zero, so the scroll
 * and fling deltas pass on unchanged. Each post-scroll pass in which content actually moved
 * vertically emits a Unit signal into the shared flow.
 */
package com.tordanor.android.base_ui.compose.mobile.components.poster

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import kotlinx.coroutines.flow.MutableSharedFlow

private class ScrollToggleConnection(val scrolled: MutableSharedFlow<Unit>) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = Offset.Zero

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Purely horizontal movement, or a pass where nothing moved, emits nothing.
        if (consumed.y != 0f) {
            // tryEmit never suspends, and its result is ignored, so a signal the flow cannot take
            // is lost.
            scrolled.tryEmit(Unit)
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity.Zero
}
