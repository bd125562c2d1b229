/*
 * Click handler selecting the given audio track on the presenter, which is cast to
 * MediaPresenterImpl.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.presenter.MediaPresenterImpl

class StbPlayerSubClickAudioFirst constructor(
    private val controller: MediaExternalPresenter,
) : Function1<Track?, Unit> {

    override fun invoke(track: Track?) {
        // A null track, or one whose uniqueIndex is null or empty, selects null instead.
        if (!(track?.uniqueIndex).isNullOrEmpty()) {
            (controller as MediaPresenterImpl).selectAudioTrack(track)
        } else {
            (controller as MediaPresenterImpl).selectAudioTrack(null)
        }
    }
}
