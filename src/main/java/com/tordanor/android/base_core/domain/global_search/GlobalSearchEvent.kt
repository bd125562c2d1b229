/*
 * Sealed set of global search events, covering start, loading, results found or empty results; no
 * event carries a navigation item.
 */
package com.tordanor.android.base_core.domain.global_search

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType

sealed class GlobalSearchEvent : BaseEvent() {
    override val navItem: NavigationItems?
        get() = null

    object StartEvent : GlobalSearchEvent()
    object LoadingEvent : GlobalSearchEvent()
    /**
     * Results are grouped by source data type, each key mapping to its list of named entities.
     */
    data class SearchCompleteEvent(val data: HashMap<SourceDataType, List<BaseNameEntity>>) : GlobalSearchEvent()
    object SearchResultsEmptyEvent : GlobalSearchEvent()
}
