package com.tordanor.android.live_events_ui.presentation.helpers

import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.paging.PagingSource

/** The event after (or before) this one among the loaded events of [allItems]; null at either end or when this one is not loaded. */
fun LiveEvent?.getNewItemForSelect(needNext: Boolean, allItems: PagingSource<*>): LiveEvent? {
    val events = allItems.dataList ?: return null
    val index = events.indexOfFirst { (it as? LiveEvent)?.id == this?.id }
    if (index == -1) return null
    return events.getOrNull(if (needNext) index + 1 else index - 1) as? LiveEvent
}
