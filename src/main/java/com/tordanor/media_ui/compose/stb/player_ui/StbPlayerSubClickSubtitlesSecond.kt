/*
 * Subtitle click handler identical in behaviour to StbPlayerSubClickSubtitlesFirst, forwarding the
 * track to MediaPresenterImpl.selectSubtitlesTrack.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.presenter.MediaPresenterImpl

class StbPlayerSubClickSubtitlesSecond constructor(
    private val controller: MediaExternalPresenter,
) : Function1<Track?, Unit> {

    override fun invoke(track: Track?) {
        // The track goes through only when its uniqueIndex is non-empty; otherwise, a null track
        // included, null is passed.
        if (!(track?.uniqueIndex).isNullOrEmpty()) {
            (controller as MediaPresenterImpl).selectSubtitlesTrack(track)
        } else {
            (controller as MediaPresenterImpl).selectSubtitlesTrack(null)
        }
    }
}
