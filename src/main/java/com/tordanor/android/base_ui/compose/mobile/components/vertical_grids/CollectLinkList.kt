/*
 * Copies each list emitted by the paging source's link-list flow into a Compose state, suspending
 * until the flow ends or the caller is cancelled.
 */
package com.tordanor.android.base_ui.compose.mobile.components.vertical_grids

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.coroutines.flow.collectLatest

suspend fun collectLinkList(source: PagingSource<*>, content: MutableState<List<Any>>) {
    val flow = source.linkListFlow()
    flow.collectLatest { list -> content.value = list as List<Any> }
}
