/*
 * Shared starting VideoState: all timings zero, stable duration, not playing, seeking off, player
 * IDLE.
 */
package com.tordanor.media_ui.compose.entity;

import com.tordanor.media_core.MediaModel;

public abstract class VideoStateKt {
    public static final VideoState defaultVideoState = new VideoState(0, 0, 0L, 0L, true, false, false, 0, MediaModel.PlayerState.IDLE, null, false);
}
