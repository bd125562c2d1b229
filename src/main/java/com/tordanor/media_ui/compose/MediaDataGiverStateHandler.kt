package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.media.MediaDataCondition
import com.tordanor.media_ui.presenter.MediaPresenterImpl

/** Gives the presenter the position and duration of the handler's player (0 while there is none). */
class MediaDataGiverStateHandler(private val handler: PlayerStateHandler) : MediaPresenterImpl.MediaDataGiver {
    override fun getMediaData(): MediaDataCondition {
        val player = handler.exo2Player.get()?.player
        return MediaDataCondition(player?.currentPosition ?: 0L, player?.duration ?: 0L, isRuntimeDurationAvailable = false)
    }
}
