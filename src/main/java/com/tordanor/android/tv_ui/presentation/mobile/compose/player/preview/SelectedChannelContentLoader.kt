/*
 * Resets the shared channel content when the selected channel changes. It first publishes a
 * loading state built by formContentData. For a locked channel, it then tracks the lock flag of
 * player items. Finally it clears the loading flag, unless the channel's catchup programmes are
 * still pending.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class SelectedChannelContentLoader(
    private val selectedChannel: ChannelItem?,
    private val currentDay: Long,
    private val endTime: Long,
    private val startTime: Long,
    private val playerItemStateFlow: () -> Flow<PlayerItem?>,
    private val contentData: MutableState<ChannelContentDto>
) {
    suspend fun load() {
        // When the stored content already belongs to this channel id, there is nothing to rebuild.
        if (selectedChannel?.id == contentData.value.channelId) return

        val loadData = formContentData(
            selectedChannel = selectedChannel,
            currentDay = currentDay,
            endTime = endTime,
            startTime = startTime,
            channelId = selectedChannel?.id ?: -1,
            isLoading = true
        )

        contentData.value = loadData

        if (selectedChannel?.channel?.locked == true) {
            val lockCollector = ChannelLockCollector(contentData)
            // collectLatest suspends until the flow completes, so for a locked channel the steps
            // below run only after the player item flow ends.
            playerItemStateFlow.invoke().collectLatest { item -> lockCollector(item) }
        }

        // A catchup item whose programmes are not loaded yet keeps the loading state
        val educationCatchupItem = selectedChannel?.catchupItem
        if (educationCatchupItem != null && educationCatchupItem.programmeState !is LoadingState.LOADED) {
            return
        }

        // Keeps the loading state published for at least 50 ms before replacing it with the same
        // data where isLoading is false.
        delay(50)
        contentData.value = loadData.copy(isLoading = false)
    }
}
