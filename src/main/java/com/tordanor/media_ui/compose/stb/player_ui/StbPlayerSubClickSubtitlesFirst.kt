/*
 * Click handler that passes the given subtitle track to selectSubtitlesTrack on the presenter,
 * cast to MediaPresenterImpl.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.presenter.MediaPresenterImpl

class StbPlayerSubClickSubtitlesFirst constructor(
    private val controller: MediaExternalPresenter,
) : Function1<Track?, Unit> {

    override fun invoke(track: Track?) {
        // A null track, or a null or empty uniqueIndex, passes null instead of the track.
        if (!(track?.uniqueIndex).isNullOrEmpty()) {
            (controller as MediaPresenterImpl).selectSubtitlesTrack(track)
        } else {
            (controller as MediaPresenterImpl).selectSubtitlesTrack(null)
        }
    }
}
