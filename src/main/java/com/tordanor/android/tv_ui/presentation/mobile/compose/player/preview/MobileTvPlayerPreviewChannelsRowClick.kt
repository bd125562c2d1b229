/*
 * Converts a channel tap into a SelectChannelAction sent through the given callback, and always
 * returns true for every item.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction

internal class MobileTvPlayerPreviewChannelsRowClick(
    private val onActionFunc: (action: TvAction) -> Unit
) : (ChannelItem) -> Boolean {
    override fun invoke(item: ChannelItem): Boolean {
        onActionFunc.invoke(TvAction.SelectChannelAction(item))
        return true
    }
}
