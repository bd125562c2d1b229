/*
 * Reports nested scrolling to a shared flow without taking part in it: every callback returns
 * zero, and any post-scroll that moved content vertically emits Unit.
 */
package com.tordanor.media_ui.compose.mobile.extended_components.info

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import kotlinx.coroutines.flow.MutableSharedFlow

class PlayerNestedScrollConnection(
    private val scrolled: MutableSharedFlow<Unit>,
) : NestedScrollConnection {
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return Offset.Zero
    }
    
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Horizontal-only scrolls emit nothing, and tryEmit never suspends, so a signal that does
        // not fit the flow's buffer is dropped rather than stalling the gesture.
        if (consumed.y != 0F) scrolled.tryEmit(Unit)
        return Offset.Zero
    }
    
    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }
    
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }
}
