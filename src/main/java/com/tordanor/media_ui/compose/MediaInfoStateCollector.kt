/*
 * Feeds each media info state into the shared PlayerStateHandler: it refreshes the live indicator,
 * seeks a rewinding item when a Shifted state asks for it, and stores the new rewind object as the
 * media object.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.media_info.MediaInfoState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class MediaInfoStateCollector(
    private val handler: PlayerStateHandler,
) : FlowCollector<MediaInfoState> {
    override suspend fun emit(value: MediaInfoState) {
        handler.updateLiveIndicator()
        if (value is MediaInfoState.Shifted) {
            if (value.isNeedSeek && handler._currentPlayerItem.value?.isRewind == true) {
                withContext(Dispatchers.Main) {
                    handler.controller.seekToPosition(value.diffValue.toInt())
                }
            }
        }

        // The media object is replaced when the state is flagged changed, when none is stored yet,
        // or when the ids differ; the same id without isChanged keeps the stored value.
        if (value.isChanged || handler.mediaObject.value == null || value.rewindObject.id != handler.mediaObject.value?.id) {
            handler._mediaObject.value = value.rewindObject
        }
    }
}
