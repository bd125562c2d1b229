/*
 * Suspending body of the paged list's LaunchedEffect. It casts linkListFlow to a StateFlow of rows
 * and collects it with collectLatest, giving each list to the collector that writes
 * contentDelegate. It runs until its coroutine is cancelled, and the scope argument goes unused.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class MobileBaseVerticalRowsComponentPagingLaunch(
    private val source: PagingSource<RowGlobalItem>,
    private val contentDelegate: MutableState<List<RowGlobalItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (source.linkListFlow() as StateFlow<List<RowGlobalItem>>).collectLatest(
            MobileBaseVerticalRowsComponentPagingCollector(contentDelegate),
        )
    }
}
