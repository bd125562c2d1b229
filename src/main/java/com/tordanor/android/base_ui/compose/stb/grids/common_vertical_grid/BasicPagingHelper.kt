/*
 * Mirrors a paging source's list into Compose state, re-reading it on the IO dispatcher each time
 * the source's link flow emits. While isScrollingActive is true, the fresh list is parked in
 * latestContent rather than shown; otherwise the restore callback receives true and the list is
 * published. Collection starts in the constructor and lasts as long as the given scope.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BasicPagingHelper constructor(
    source: PagingSource<*>,
    scope: CoroutineScope,
    internal val updateIsNeedRestore: (Boolean) -> Unit = noOpRestoreUpdate,
) {

    var isScrollingActive = false

    internal val _content: MutableState<List<Any?>> = mutableStateOf(source.dataList ?: listOf())
    val content = _content
    var latestContent: List<Any?>? = null

    init {
        scope.launch(Dispatchers.Main) {
            source.linkListFlow()
                .collectLatest {
                    val list = withContext(Dispatchers.IO) { source.dataList ?: listOf() }
                    // While scrolling, keep the new list aside instead of replacing the shown content
                    if (isScrollingActive) {
                        latestContent = list
                    } else withContext(Dispatchers.Main) {
                        latestContent = null
                        updateIsNeedRestore(true)
                        _content.value = list
                    }
                }
        }
    }
}
