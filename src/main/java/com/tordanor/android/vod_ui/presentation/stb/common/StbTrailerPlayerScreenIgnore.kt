/*
 * Offers two one-argument callbacks that cast their value to Boolean or MediaAction, chosen by the
 * private id, and discard the result.
 */
package com.tordanor.android.vod_ui.presentation.stb.common

import com.tordanor.media_ui.compose.MediaAction

internal class StbTrailerPlayerScreenIgnore private constructor(
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A value of the other type throws ClassCastException, so each instance must get its own
        // type.
        when (classId) {
            0 -> (value as Boolean)
            else -> (value as MediaAction)
        }
    }

    companion object {
        internal val booleanAction = StbTrailerPlayerScreenIgnore(0)

        internal val mediaAction = StbTrailerPlayerScreenIgnore(1)
    }
}
