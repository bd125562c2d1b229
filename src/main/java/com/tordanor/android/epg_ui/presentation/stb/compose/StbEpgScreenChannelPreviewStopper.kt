/*
 * Stops the preview player, clears the player's current item, then calls playUrl for the previewed
 * EPG item with the unlocked-channel state and the TV action callback.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.media_ui.players.exo.Exo2Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The suppression covers the cast of the star-projected flow to MutableStateFlow<Any?>.
 */
@Suppress("UNCHECKED_CAST")
internal class StbEpgScreenChannelPreviewStopper(private val player: Exo2Player, private val playerItemStateFlow: () -> StateFlow<*>, private val epgItemDelegate: State<EpgItem?>, private val unlockedChannelId: MutableState<Int?>, private val onTvAction: (TvAction) -> Unit) {

    suspend operator fun invoke() {
        // The item is read before the suspending emit, so playUrl gets the item that was current
        // when stopping began.
        val epgItem = epgItemDelegate.value
        player.stopWithReset(false)
        // the current player item is cleared only when the flow is writable
        (playerItemStateFlow() as? MutableStateFlow<Any?>)?.emit(null)
        epgItem.playUrl(unlockedChannelId, onTvAction, player)
    }
}
