/*
 * Returns a value chosen by the id fixed in one of seven shared companion instances: ids 1 to 3
 * give Unit, 4 a new MobilePlayerOnScreenCoordinatesHelper on each call, 5 an empty string, and 6
 * or any other id false.
 */
package com.tordanor.media_ui.compose.mobile

import com.tordanor.media_ui.cast.CastManager

internal class CastRemoteAction private constructor(private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> {
            // Referencing CastManager loads that object, running its initializer on first access,
            // before Unit is returned.
            CastManager
            Unit
        }
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> MobilePlayerOnScreenCoordinatesHelper()
        5 -> ""
        else -> false
    }

    companion object {
        val INSTANCE = CastRemoteAction(0)
        val INSTANCE1 = CastRemoteAction(1)
        val INSTANCE2 = CastRemoteAction(2)
        val INSTANCE3 = CastRemoteAction(3)
        val INSTANCE4 = CastRemoteAction(4)
        val INSTANCE5 = CastRemoteAction(5)
        val INSTANCE6 = CastRemoteAction(6)
    }
}
