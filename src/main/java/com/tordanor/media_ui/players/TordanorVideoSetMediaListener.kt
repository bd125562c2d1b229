package com.tordanor.media_ui.players

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.PlayerStateHandler

/** Hands the player's state reports to the handler's view model, which turns them into media models. */
class TordanorVideoSetMediaListener(private val handler: PlayerStateHandler) : MediaListener {
    @Suppress("UNCHECKED_CAST")
    override fun refreshMediaModel(playerState: MediaModel.PlayerState, errorTxt: String?, errorMap: HashMap<*, *>?, drmResult: DrmResult?) {
        handler.viewModel.refreshMediaModel(playerState, errorTxt, errorMap as HashMap<String, Any?>?)
    }
}
