package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.presenter.MediaPresenterImpl

class StbPlayerSubClickVideoFallback constructor(
    private val controller: MediaExternalPresenter,
) : Function1<Track?, Unit> {

    override fun invoke(track: Track?) {
        // Only a track with a non-empty uniqueIndex is selected as video. A controller that is not
        // a MediaPresenterImpl makes the cast throw.
        if (!(track?.uniqueIndex).isNullOrEmpty()) {
            (controller as MediaPresenterImpl).selectVideoTrack(track)
        } else {
            // Without a track index a null video track is sent; the player handler ignores it, so the video selection stays.
            (controller as MediaPresenterImpl).selectVideoTrack(null)
        }
    }
}
