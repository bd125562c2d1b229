/*
 * Supplies one-argument callbacks chosen by classId, where each case casts its argument to the
 * type it expects. classId 1 returns false for any KeyEvent, classIds 2 and 3 return the Int they
 * receive, and all other cases return Unit. A cast throws ClassCastException when the argument has
 * another type, so each caller must pass the type its case expects.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.entity.ItemStateAction

class MobileTrailerScreenLambda(
    private val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(classId) {
            0 -> {
                val isFullScreen = p1 as Boolean
            }
            1 -> {
                val it = p1 as KeyEvent
                return false
            }
            2,3 -> {
                val it = p1 as Int
                return it
            }
            4 -> {
                val it = p1 as MediaAction
            }
            5 -> {
                val it = p1 as MediaStatisticsType
            }
            6 -> {
                val it = p1 as ItemStateAction
            }
            7 -> {
                val isFullScreen = p1 as Boolean
            }
            8 -> {
                val value = p1 as Int
            }
            9 -> {
                val it = p1 as ItemStateAction
            }
            else -> {
                val it = p1 as MediaAction
            }
        }
        return Unit
    }
}
