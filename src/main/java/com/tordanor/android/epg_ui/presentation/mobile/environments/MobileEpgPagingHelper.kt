/*
 * Pushes paged EPG items into the rows of a mobile grid, holding updates back while the grid
 * scrolls. A collector on the IO dispatcher receives each list emitted by the paging source. If
 * isScrollingActive is false, the list goes straight to submitData; otherwise it is parked in
 * latestGridItem. When scrolling stops, trackPositionForPaging submits the parked list.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments

import androidx.compose.runtime.mutableStateOf
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class MobileEpgPagingHelper(
    val source: PagingSource<*>,
    gritItemStart: MobileGridItem,
    scope: CoroutineScope,
    epgController: MobileEpgController,
) {

    val gridItem = mutableStateOf(gritItemStart)
    var isScrollingActive = false
    /**
     * Written by the collector thread and read and cleared from submitData's scope.
     */
    @Volatile
    var latestGridItem: List<EpgItem>? = null
    val updateScope = DefaultDomainScope()

    init {
        scope.launch(Dispatchers.IO) {

            @Suppress("UNCHECKED_CAST")
            (source.linkListFlow() as StateFlow<List<EpgItem>>).collect {
                // While the grid is scrolling, keep only the latest items for a later submit
                if (!isScrollingActive) {
                    submitData(it)
                } else {
                    latestGridItem = it
                }
            }
        }
    }

    fun submitData(epgItems: List<EpgItem>) {
        updateScope.launch {
            // Pairs rows and items by position: the row at index n takes epgItems[n]. If the list
            // is shorter, getOrNull gives null and the remaining rows are left unchanged.
            var i = 0
            (gridItem.value.channels as List<MobileEpgUiItem>).forEach { item ->
                val resultItem = epgItems.getOrNull(i++)
                // Rows that already show programmes are never overwritten, and items still lacking
                // programmes are not passed on.
                if (item.isProgramsLoaded.not()) {
                    if (resultItem?.smartCatchUpProgrammeItems != null) {
                        item.updateEpgItem(resultItem)
                    }
                }
            }
            // After a pass, a later stop of scrolling submits nothing unless a new list arrived
            // during the scroll.
            latestGridItem = null
        }
    }

    /** Once scrolling has stopped, the list held back meanwhile is submitted. */
    fun trackPositionForPaging(isScrolling: Boolean) {
        if (!isScrolling) latestGridItem?.let { submitData(it) }
    }

}
