package com.tordanor.media_ui.compose

import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.entity.VideoStateKt.defaultVideoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Base of the mobile and STB seek bar controllers: holds the latest VideoState the player handler hands on. */
abstract class SeekStateController {
    protected val _videoState: MutableStateFlow<VideoState> = MutableStateFlow(defaultVideoState)
    val videoState: StateFlow<VideoState> = _videoState

    abstract fun updateVideoState(value: VideoState)
}
