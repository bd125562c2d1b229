/*
 * An object with two handler functions, for a statistics type or a video; both bodies are empty.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.media_ui.players.TordanorVideo

// No-op callbacks
object PlayerStateHandler1 {

    fun statisticsTypeHandler(type: MediaStatisticsType) {
    }

    fun tordanorVideoHandler(video: TordanorVideo) {
    }

}
