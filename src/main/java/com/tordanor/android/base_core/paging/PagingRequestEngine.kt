/*
 * Caps concurrent page requests at options.threads: doLoad either starts a page at once or queues
 * it. Each started request runs on the IO scope, reports to requestEventListener, then frees its
 * slot and starts the next queued page. The pageQueue monitor guards both the active list and the
 * queue, so slot checks and hand-offs never interleave. onStop drops all pending work.
 */
package com.tordanor.android.base_core.paging

import com.tordanor.android.base_core.domain.SourceDataType

import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class PagingRequestEngine<T : Any>(
    private val options: RequestOptions,
    val additionalKeys: Map<String, String> = emptyMap()
) {
    val identityKey get() = options.identityKey

    /**
     * Waiting pages. Push and pop both act on the head, so the most recently queued page runs
     * first. For example, with threads = 2 and pages 1 and 2 active, loading 3 and then 4 makes
     * page 4 start first when a slot frees.
     */
    private val pageQueue = ArrayDeque<Int>()
    private val activeRequest: MutableList<Int> = CopyOnWriteArrayList()
    private val singleMutex = Mutex()

    internal var requestEventListener: RequestEventListener<T>? = null

    private val job = SupervisorJob()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)


    abstract val sourceDataType: SourceDataType?
    abstract val specialId: Int?

    abstract suspend fun invokeRequest(page: Int, pageSize: Int, listOfDeletedIds: List<Int>): PagingWrapper<T>

    private fun doRequest(page: Int, pageSize: Int, listOfDeletedIds: List<Int>) {
        scope.launch {
            val result = invokeRequest(page, pageSize, listOfDeletedIds)
            if (result is SuccessPagingWrapper<T>)
                requestEventListener?.onRequestSuccess(result)
            else
                requestEventListener?.onRequestFailed(page)

            // The slot is freed only after the listener returns, so a page still counts as active
            // while its result is handled.
            singleMutex.withLock {
                synchronized(pageQueue) {
                    activeRequest.remove(page)

                    // Start the next queued page, if any
                    if (!pageQueue.isEmpty()) {
                        pageQueue.pop()?.let { page ->
                            activeRequest.add(page)
                            // The queued page is requested with this request's pageSize and
                            // listOfDeletedIds, not the values passed when it was queued.
                            doRequest(page, pageSize, listOfDeletedIds)
                        }
                    }
                }
            }
        }
    }

    internal fun doLoad(page: Int, pageSize: Int, listOfDeletedIds: List<Int>) {
        synchronized(pageQueue) {
            // Queue the page when all request slots are busy
            if (activeRequest.size >= options.threads) {
                // Only the queue is checked here, so a page that is already waiting is not added
                // twice.
                if (!pageQueue.contains(page))
                    pageQueue.push(page)
            } else {
                activeRequest.add(page)
                doRequest(page, pageSize, listOfDeletedIds)
            }
        }
    }

    fun onStop() {
        activeRequest.clear()
        pageQueue.clear()
        // Only the children are cancelled, so the SupervisorJob and the scope stay usable for
        // later doLoad calls.
        scope.coroutineContext.cancelChildren()
    }

    interface RequestEventListener<T : Any> {
        suspend fun onRequestSuccess(result: SuccessPagingWrapper<T>)
        suspend fun onRequestFailed(page: Int)
    }
}
