/*
 * Runs a 45-item list through PagingEngine and PagingSourceImpl with 20-item pages, and checks
 * that pages are requested only when needed and only once each. The engine emits the source
 * through linkPagingSystem once the first page is in. Later pages load when loadPageIfNeed is
 * given an index far enough into the loaded data. Growth is observed through the source's list
 * flow. Work on other threads is awaited by pumping Robolectric's main looper.
 */
package com.tordanor.android.base_core

import android.os.Looper
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.RequestOptions
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagingEngineTest {

    data class Item(override val id: Int) : BaseIdEntity

    /** A list of 45 items served page by page, as the backend serves a long list. */
    class ListRequestEngine(private val all: List<Item>) : PagingRequestEngine<Item>(object : RequestOptions {
        override val threads = 2
        override val pagingRequestType = PagingRequestType.Default
        override val identityKey = "long-list"
    }) {
        // A thread-safe list, since requests may run off the test thread; it holds each requested
        // page index in call order.
        val requestedPages = CopyOnWriteArrayList<Int>()
        override val sourceDataType: SourceDataType? = null
        override val specialId: Int? = null
        // Slices the full list. For example, page 2 with size 20 drops 40 items and takes up to
        // 20, which yields only items 41..45.
        override suspend fun invokeRequest(page: Int, pageSize: Int, listOfDeletedIds: List<Int>): PagingWrapper<Item> {
            requestedPages.add(page)
            val content = all.drop(page * pageSize).take(pageSize)
            // The first flag is true only for page 0. The second is true once the page's end
            // reaches the total: page 1 gives 40 >= 45, false; page 2 gives 60 >= 45, true.
            return SuccessPagingWrapper(page == 0, (page + 1) * pageSize >= all.size, content, page, all.size)
        }
    }

    /**
     * Polls the condition, advancing the main looper 100 ms and sleeping 20 ms each round so
     * background work can finish. It throws "timed out" after 10 seconds.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun longListLoadsPageByPageAsTheUserScrollsToTheEnd() {
        installTestConfig("isTvBox" to false)
        val requests = ListRequestEngine((1..45).map { Item(it) })
        val engine = PagingEngine<Item>(DefaultPagingOptions(), 2)
        val source = PagingSourceImpl(requests, DefaultPagingOptions(pageSize = 20, isWithPlaceHolders = false), Item::class.java, 0, null)
        val initialised = CopyOnWriteArrayList<Any>()
        // Unconfined runs the collector at once up to its first suspension, so it is already
        // subscribed before sendObject emits.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { engine.linkPagingSystem().collect { initialised.add(it) } }
        val list = source.linkListFlow()

        engine.sendObject(source, CoroutineScope(Dispatchers.Default))
        await { initialised.isNotEmpty() }
        // The engine hands back the very source it was given, and only once.
        assertSame(source, initialised.single())
        assertEquals((1..20).toList(), source.getDataList().map { it.id })
        assertEquals(listOf(0), requests.requestedPages)

        // Index 5 of the 20 loaded items requests nothing further.
        source.loadPageIfNeed(5)
        assertEquals(listOf(0), requests.requestedPages)

        // Index 15 requests page 1, which grows the list to 40 items. Since 40 is short of 45, the
        // last page is not yet loaded.
        source.loadPageIfNeed(15)
        await { (list.value as List<*>).size == 40 }
        assertFalse(source.isLastPageLoaded())

        // Index 35 requests page 2, which adds the 5 remaining items and carries the last-page
        // flag.
        source.loadPageIfNeed(35)
        await { (list.value as List<*>).size == 45 }
        assertTrue(source.isLastPageLoaded())
        assertEquals((1..45).toList(), source.getDataList().map { it.id })
        // Exactly one request per page, made in order.
        assertEquals(listOf(0, 1, 2), requests.requestedPages)
        collector.cancel()
    }
}
