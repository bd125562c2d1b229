package com.tordanor.android.live_events_core

import com.tordanor.android.live_events_core.entity.LiveEventsRowContentItem

/** Puts rows loaded in parallel back in their category order (the index each row was given). */
class CategoryRowContentAsyncComparator : Comparator<LiveEventsRowContentItem> {
    override fun compare(o1: LiveEventsRowContentItem, o2: LiveEventsRowContentItem) = compareValues(o1.index, o2.index)
}
