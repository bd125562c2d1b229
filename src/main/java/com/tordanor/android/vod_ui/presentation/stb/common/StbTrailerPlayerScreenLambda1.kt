package com.tordanor.android.vod_ui.presentation.stb.common

import com.tordanor.media_ui.compose.MediaAction

/**
 * classId 0 expects a Boolean and any other id expects a MediaAction.
 */
internal class StbTrailerPlayerScreenLambda1 private constructor(
    private val classId: Int,
) : (Any?) -> Unit {
    /**
     * Only casts the argument and discards it. An argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> (p1 as Boolean)
            else -> (p1 as MediaAction)
        }
    }

    companion object {
        internal val booleanAction = StbTrailerPlayerScreenLambda1(0)

        internal val mediaAction = StbTrailerPlayerScreenLambda1(1)
    }
}
