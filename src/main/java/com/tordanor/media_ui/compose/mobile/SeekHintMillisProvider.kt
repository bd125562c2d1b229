/*
 * Reads the coordinates helper on demand: id 0 returns the current millisState value, and any
 * other id returns the Rect in the State stored under thumb, or null when none is stored.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

private class SeekHintMillisProvider(
    private val coordinatesHelper: MobilePlayerOnScreenCoordinatesHelper,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> coordinatesHelper.millisState.value
        else -> (coordinatesHelper.coordinates["thumb"] as State<Rect>?)?.value
    }
}
