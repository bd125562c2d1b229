package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.paging.PagingSource

/** The channel after (isNext) or before this one among the loaded channels that it plays from; null at either end or when it is not among them. */
fun ChannelItem?.getNewItemForSelect(isNext: Boolean, source: PagingSource<*>?): ChannelItem? {
    val items = source?.dataList ?: return null
    val index = items.indexOfFirst { it != null && it.id == this?.id }
    if (index < 0) return null
    return items.getOrNull(if (isNext) index + 1 else index - 1) as? ChannelItem
}
