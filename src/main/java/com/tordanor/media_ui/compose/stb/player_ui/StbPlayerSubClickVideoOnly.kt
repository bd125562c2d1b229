/*
 * Click handler that selects a video track on MediaPresenterImpl only when its uniqueIndex is
 * non-empty.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.presenter.MediaPresenterImpl

class StbPlayerSubClickVideoOnly constructor(
    private val controller: MediaExternalPresenter,
) : Function1<Track?, Unit> {

    override fun invoke(track: Track?) {
        // Unlike StbPlayerSubClickVideoFallback, any other input, a null track included, makes no
        // call at all.
        if (!(track?.uniqueIndex).isNullOrEmpty()) (controller as MediaPresenterImpl).selectVideoTrack(track)
    }
}
