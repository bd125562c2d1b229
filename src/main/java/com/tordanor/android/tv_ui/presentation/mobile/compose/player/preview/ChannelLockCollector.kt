/*
 * Copies the lock flag of each non-null player item into the shared channel content state and
 * leaves every other field as it was; a null item changes nothing.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.PlayerItem

class ChannelLockCollector(private val contentData: MutableState<ChannelContentDto>) {

    suspend operator fun invoke(item: PlayerItem?) {
        item?.let { content ->
            contentData.value = contentData.value.copy(isLocked = content.isLocked)
        }
    }
}
