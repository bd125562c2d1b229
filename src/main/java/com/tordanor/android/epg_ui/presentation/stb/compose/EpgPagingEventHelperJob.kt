/*
 * Debounces paging for the programme guide grid and then fills in a block of rows. Once scrolling
 * has settled, it checks a window of rows around holdPosition. If a row is missing from the grid
 * but its source item already has catch-up programmes, it copies the source items for that window
 * into the grid on an IO coroutine. A follow-up Main coroutine then publishes the updated index,
 * refreshes the grid at the focused channel and re-points the preview. All jobs run in
 * pagingHelper.updateScope, which each call cancels first.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.State

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun epgPagingEventHelperJob(
    pagingHelper: EpgPagingHelper,
    isScrollingActive: () -> Boolean,
    isScrollingDerived: State<Boolean>
) {
    if (!isScrollingDerived.value) {
        // Skipped when the derived state already reports scrolling; otherwise waits 300 ms before
        // sampling the live scroll state below.
        delay(300L)
    }

    val isScrollingActive = isScrollingActive()
    // Cancelled even while scrolling, so a pending update from an earlier call never lands during
    // a scroll.
    pagingHelper.updateScope.cancel()
    if (!isScrollingActive) {
        val start: Int = pagingHelper.holdPosition - 5
        val end: Int = pagingHelper.holdPosition + 5
        // The window is clamped to the grid. With holdPosition 8 and 10 rows, start is 3 and end
        // is 13, which is clamped to 9. With holdPosition 2, start is -3, which is clamped to 0.
        val xEnd = if (end  >= pagingHelper.gridItem.value.epgItems.size) pagingHelper.gridItem.value.epgItems.size - 1 else end
        val xStart = if (start  >= 0) start
        else 0
        for (i in xStart..xEnd) {
            // Only a row absent from the cell map whose source item already has catch-up
            // programmes triggers a load.
            if (pagingHelper.gridItem.value.programmesCellsMap.data[i] == null) {
                val item = pagingHelper.source.dataList?.get(i)?.smartCatchUpProgrammeItems != null
                if (item) {
                    pagingHelper.source.dataList
                        ?.subList(xStart, xEnd + 1)
                        ?.let {
                            // updateScope was cancelled above, so onStart is called on it before
                            // launching.
                            pagingHelper.updateScope.onStart()
                            pagingHelper.updateScope.launch(Dispatchers.IO) {
                                if (it.isNotEmpty()) {
                                    it.first()?.let { startItem ->
                                        // Position of the first submitted item in the grid, -1 if absent
                                        var itemShift = -1
                                        // Finds the grid row whose id matches the first submitted
                                        // item; the later items are written to the consecutive
                                        // rows after it.
                                        for (l in pagingHelper.gridItem.value.epgItems.indices) {
                                            val currentItem = pagingHelper.gridItem.value.epgItems[l]
                                            if (startItem.id == currentItem.id) {
                                                itemShift = l
                                                break
                                            }
                                        }

                                        it.forEachIndexed { index, epgItem ->
                                            epgItem?.let {
                                                pagingHelper.gridItem.value.updateEpgUiItem(
                                                    index = itemShift + index,
                                                    newItem = epgItem,
                                                    dimensions = pagingHelper.dimensions,
                                                    constMap = pagingHelper.gridItem.value.constMap,
                                                    hoursValues = pagingHelper.gridItem.value.hours2Values,
                                                )
                                            }
                                        }
                                        // The grid refresh and preview sync run on Main after
                                        // every row in the window has been written.
                                        pagingHelper.updateScope.launch(Dispatchers.Main) {
                                            pagingHelper.gridItem.value._updatedIndex.value = itemShift

                                            val currentGlobalItem = pagingHelper.epgGridController.globalEpgState.value
                                            pagingHelper.epgGridController.refreshGrid(currentGlobalItem.focusedChannelIndex)

                                            // The preview is swapped for the grid row with the
                                            // same id, so it reflects the rebuilt data.
                                            val lastPriviewedPartial = pagingHelper.gridItem.value.epgItems.firstOrNull { epgItem ->
                                                pagingHelper.epgPreviewController.previewEpgItem.value?.id == epgItem.id
                                            }
                                            lastPriviewedPartial?.let {
                                                pagingHelper.epgPreviewController.updatePreviewItem(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    // Only the first qualifying row starts a job, because the whole window is
                    // submitted at once.
                    break
                }
            }
        }
    }
    // Read by the linkPageFlow collector in EpgPagingHelper, which skips grid refreshes while this
    // is true.
    pagingHelper.isScrollingActive = isScrollingActive
}
