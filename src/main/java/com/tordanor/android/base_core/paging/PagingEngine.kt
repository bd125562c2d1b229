/*
 * Holds paging sources in a concurrent map keyed by string and announces each source on a shared
 * flow once its initialisation finishes. sendObject starts a coroutine in the caller's scope that
 * attaches the init listener and then runs doInit. The listener emits the source from a new
 * main-thread coroutine. Collectors get the flow from linkPagingSystem.
 */
package com.tordanor.android.base_core.paging

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.SourceDataType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PagingEngine<T : BaseIdEntity>(val pagingOptions: PagingOptions, val threads: Int) {

    val pagingObjectsStorage = ConcurrentHashMap<String, PagingSource<T>>()

    /**
     * A default shared flow keeps no replay, so sources emitted while nobody collects are dropped.
     */
    private val _pagingSystemFlow = MutableSharedFlow<PagingSource<T>>()
    private val pagingSystemFlow = _pagingSystemFlow.asSharedFlow()

    private var pagingInitListener = object : PagingInitListener<T> {

        override fun onInitFinished(pagingSource: PagingSource<T>) {
            val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            coroutineScope.launch {
                _pagingSystemFlow.emit(pagingSource)
            }
        }
    }

    /**
     * The listener is attached before doInit so that completion is reported; a null source is
     * ignored.
     */
    private fun sendPagingAfterInit(pagingSource: PagingSource<T>?) {
        pagingSource?.apply {
            setInitListener(pagingInitListener)
        }
        pagingSource?.doInit()
    }

    fun clearPaging() {
        pagingObjectsStorage.values.forEach {
            it.stopAndClear()
        }
        pagingObjectsStorage.clear()
    }

    /**
     * Only the first source with a matching type id is removed, and that source is not stopped.
     */
    fun removeNotValidPaging(sourceDataType: SourceDataType) {
        pagingObjectsStorage.values.firstOrNull { it.dataType?.typeId == sourceDataType.typeId }
            ?.let { source ->
                pagingObjectsStorage.remove(source.identityKey)
            }
    }

    fun sendObject(pagingSource: PagingSource<T>, scope: CoroutineScope) {
        scope.launch { sendPagingAfterInit(pagingSource) }
    }

    fun linkPagingSystem(): SharedFlow<PagingSource<T>> {
        return pagingSystemFlow
    }
}
