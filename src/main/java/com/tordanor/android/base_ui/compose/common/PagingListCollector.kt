/*
 * Copies each list emitted by a paging source into a Compose state as a persistent list.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.collectLatest

internal class PagingListCollector<T>(
    private val source: PagingSource<*>,
    private val content: MutableState<PersistentList<T>>
) {

    /**
     * Suspends until the flow completes or the caller's coroutine is cancelled. Each emission is
     * cast unchecked to List<T> and replaces the whole content.
     */
    suspend fun collect(){
        source.linkListFlow()
            .collectLatest { content.value = (it as List<T>).toPersistentList() }
    }
}
