/*
 * Holds a fixed set of composable lambdas, ints, a ListDto and a LazyListState, and renders them
 * by handing all of them to CoilLoader.MobileMyListScreenVerticalRowsContent when Content is
 * composed.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.common.entity.ListDto

internal class MobileMyListRowsLambda(
    private val epgItem: @Composable () -> Unit,
    private val gridItem: @Composable () -> Unit,
    private val dimensions: @Composable () -> Unit,
    private val isScrolling: @Composable () -> Unit,
    private val index: Int,
    private val channelWidth: Int,
    private val globalState: ListDto,
    private val timeFlow: LazyListState,
) {
    @Composable
    fun Content() {
        // Arguments go through unchanged and in constructor order, so reordering the constructor
        // also changes what this call receives.
        CoilLoader.MobileMyListScreenVerticalRowsContent(
            epgItem,
            gridItem,
            dimensions,
            isScrolling,
            index,
            channelWidth,
            globalState,
            timeFlow
        )
    }
}
