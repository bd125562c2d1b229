/*
 * Finishes loading for smart catchup. When catchup data exists and a channel id is stored, a
 * content state that is still loading is rebuilt by formContentData with isLoading false after a
 * 50 ms delay.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.tv_ui.presentation.stb.compose.SmartCatchupData
import kotlinx.coroutines.delay

class SmartCatchupContentLoader(
    private val smartCatchupData: SmartCatchupData?,
    private val selectedChannel: ChannelItem?,
    private val currentDay: Long,
    private val endTime: Long,
    private val startTime: Long,
    private val contentData: MutableState<ChannelContentDto>
) {

    suspend fun load() {
        // A stored channel id of -1 is what SelectedChannelContentLoader writes for a null
        // channel, so with no channel there is nothing to finish.
        if (smartCatchupData == null || contentData.value.channelId == -1) return
        val content = contentData.value

        // Content that has already finished loading is left alone; the rebuilt state takes its
        // channel and times from this loader's inputs, not from the current content.
        if (content.isLoading) {
            delay(50)
            contentData.value = formContentData(
                selectedChannel = selectedChannel,
                currentDay = currentDay,
                endTime = endTime,
                startTime = startTime,
                channelId = selectedChannel?.id ?: -1,
                isLoading = false
            )
        }
    }
}
