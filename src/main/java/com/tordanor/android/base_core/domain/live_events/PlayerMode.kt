/*
 * Names the two player modes, live and rewind, as singleton objects.
 */
package com.tordanor.android.base_core.domain.live_events

sealed class PlayerMode {
    object Live : PlayerMode()
    object Rewind : PlayerMode()
}
