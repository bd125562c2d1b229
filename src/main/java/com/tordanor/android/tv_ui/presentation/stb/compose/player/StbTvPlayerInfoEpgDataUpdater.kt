/*
 * Builds the "name  •  time left" line from the current media object and writes it into
 * stringValue. Both the flow collector and the periodic tick call update.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt.getRealTime
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction0

class StbTvPlayerInfoEpgDataUpdater(
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    private val context: Context,
    private val stringValue: MutableState<String?>
) {

    fun update() {
        // The engine is fetched on each call, so the current instance is used rather than one
        // captured earlier.
        val mediaInfoEngine = mediaInfoEngine.invoke()

        // A missing offset counts as zero.
        val offset = mediaInfoEngine.offsetValue ?: 0L
        val mediaObject = mediaInfoEngine.getMediaObjectFromState()
        // Time left until the current programme ends
        val nowTime = getRealTime(mediaObject.endTime) - System.currentTimeMillis() - offset

        val newUpdatedValue = mediaObject.name + "  •  " +
                DateFormatUtils.formLeftTimeWithHoursMinuteFormat(
                    context,
                    nowTime,
                    R.string.min_left,
                    R.string.hours_left
                )
        // Writing only on change avoids a state write and recomposition on each tick when the text
        // is the same.
        if (stringValue.value != newUpdatedValue) stringValue.value = newUpdatedValue
    }
}
