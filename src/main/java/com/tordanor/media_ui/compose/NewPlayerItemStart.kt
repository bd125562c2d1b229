/*
 * Starts playback of one player item: the Exo2Player first gets the audio and subtitle indices
 * saved for the item's analytic id, then the media controller plays from the item's start
 * position.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.media_ui.players.exo.Exo2Player

internal class NewPlayerItemStart(
    private val handler: PlayerStateHandler,
    private val playerItem: PlayerItem,
) {
    suspend operator fun invoke() {
        // When get() returns null the saved indices are skipped, but playback still starts.
        val exo2Player = handler.exo2Player.get()
        // The indices saved for this media id; none saved leaves the default languages to the selector.
        val dataSource = handler.viewModel.mediaController.mediaDomain.repository.dataSource
        exo2Player?.saveLastSelectedTracksData(
            dataSource.getLastSelectedAudioIndex(playerItem.mediaAnalyticId?.toString()),
            dataSource.getLastSelectedSubIndex(playerItem.mediaAnalyticId?.toString()),
        )
        handler.viewModel.mediaController.startPlaying(playerItem, playerItem.startPosition?.toInt())
    }
}
