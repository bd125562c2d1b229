/*
 * Works out the EPG loading state for one category and publishes it through the given
 * MutableState. A null source means loading, and a non-null empty list means empty. Otherwise the
 * GridItem cached in gridItemsStorage under categoryId is reused, or a new one is built on the IO
 * dispatcher, stored and then published. Because the storage map is shared, a later call for the
 * same category skips the build.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions

import java.util.HashMap

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadStbEpgScreenGrid(
    epgUiLoadingState: MutableState<EpgLoadingState>,
    categoryId: Int,
    source: PagingSource<EpgItem>?,
    gridItemsStorage: HashMapDto<Int, GridItem>,
    hours2Values: PersistentList<HoursValue>,
    dimensions: ProgramGuidePxDimensions,
    constMap: HashMapDto<String, String>,
    scope: CoroutineScope,
) {
    if (source == null) {
        epgUiLoadingState.value = EpgLoadingState.LOADING.INSTANCE
    } else {
        // A null dataList does not count as empty here: it falls through to the build, where
        // orEmpty turns it into a grid with no items.
        if (source.dataList != null && source.dataList?.isEmpty() == true) {
            epgUiLoadingState.value = EpgLoadingState.EMPTY.INSTANCE
        } else {
            val existData = gridItemsStorage.data[categoryId]
            if (existData != null) {
                // A cached item is handed the caller's current scope, so later work uses this
                // scope rather than the one it was built with.
                existData.scope = scope
                epgUiLoadingState.value = EpgLoadingState.UIDataLoaded(source, existData)
            } else {
                // Build the grid item off the main thread, then cache it per category
                val item = withContext(Dispatchers.IO) {
                    val sourceData = source.dataList.orEmpty().filterNotNull()
                    val newGridItem =
                        GridItem(
                            dimensions.timelineHourWidth.toFloat(),
                            constMap,
                            HashMapDto(HashMap()),
                            sourceData.toMutableList(),
                            hours2Values,
                            scope,
                        )
                    // Only items with smartCatchUpProgrammeItems are updated, and index counts
                    // within that filtered list. With three items where only the second and third
                    // qualify, those two get indexes 0 and 1.
                    sourceData.filter { it.smartCatchUpProgrammeItems != null }.forEachIndexed { index, epgUiItem ->
                        newGridItem.updateEpgUiItem(epgUiItem, dimensions, index, constMap, newGridItem.hours2Values)
                    }
                    return@withContext newGridItem
                }

                gridItemsStorage.data[categoryId] = item
                epgUiLoadingState.value = EpgLoadingState.UIDataLoaded(source, item)
            }
        }
    }
}
