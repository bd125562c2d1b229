/*
 * Keeps the preview in step with PIN unlocks. Each id from the last-enabled-id flow is stored in
 * the shared unlockedChannelId state, and the previewed item is then passed to playUrl again.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.media_ui.players.exo.Exo2Player
import kotlinx.coroutines.flow.collectLatest

internal class StbEpgScreenChannelPreviewUnlockWatcher(private val unlockedChannelId: MutableState<Int?>, private val epgItemDelegate: State<EpgItem?>, private val onTvAction: (TvAction) -> Unit, private val player: Exo2Player) {

    suspend operator fun invoke() {
        // collectLatest cancels work for an earlier id when a newer one arrives. invoke suspends
        // for as long as the flow emits, so it needs its own coroutine.
        PinCodeLockedUtils.INSTANCE.getLastEnabledId().collectLatest { enabledChannelId ->
            unlockedChannelId.value = enabledChannelId as Int?

            val epgItem = epgItemDelegate.value
            // The item is read on each emission, so the current preview is replayed with the id
            // just stored.
            epgItem.playUrl(unlockedChannelId, onTvAction, player)
        }
    }
}
