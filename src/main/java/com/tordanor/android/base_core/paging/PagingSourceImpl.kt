/*
 * Keeps a paged list in memory for one request engine. Responses come back through
 * requestEventListener under singleMutex. The first response builds the snapshot: sized to the
 * total count and filled with stubs or null placeholders when placeholders are on, or just the
 * loaded items otherwise. It also builds a per-page status map and, if purposePosition is set,
 * requests that page before init is reported. Later, positions fed to loadPageIfNeed request
 * neighbouring PREPARED pages, and each merged page is pushed to PagingNotifyEngine on the main
 * dispatcher once no page is still LOADING.
 */
package com.tordanor.android.base_core.paging

import com.tordanor.android.base_core.getEndPagePosition
import com.tordanor.android.base_core.getPageByPosition
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.paging.PagingPageHelperKt.getStartPagePosition
import com.tordanor.android.base_core.paging.PagingPageHelperKt.isNeedLoadNextPage
import com.tordanor.android.base_core.paging.PagingPageHelperKt.isNeedLoadPrevPage
import com.tordanor.android.base_core.paging.PagingPageHelperKt.splitListByPages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

class PagingSourceImpl<T : BaseIdEntity>(
    private val requestEngine: PagingRequestEngine<T>,
    val pagingOptions: PagingOptions,
    private val dataClass: Class<*>,
    private val purposePosition: Int? = 0,
    private val restoreSelectedItem: ((T) -> Unit)?,
    private val stubItems: List<T>? = null
) : PagingSource<T> {

    /**
     * Set when the first response has no content; it then blocks notification, TV prefetching and
     * the no-placeholder next-page check.
     */
    internal var emptyFlag: Boolean = false
    /**
     * Once true, doInit only re-reports init and a null snapshot no longer triggers a first-page
     * request.
     */
    internal var isInitComplete: Boolean = false
    /**
     * While false after the first response, merged pages are checked against the purpose page and
     * nothing is pushed to the notify engine.
     */
    internal var isPurposePositionLoaded: Boolean = false
    /**
     * Set by any response flagged as the end; it stops TV prefetching and the no-placeholder
     * next-page request.
     */
    internal var isEndLoaded: Boolean = false

    /**
     * Last position handed to loadPageIfNeed; a smaller new position means scrolling back, and it
     * is reused when a response asks to try the next page.
     */
    private var prevPosition: Int = 0
    /**
     * Page number to state. With placeholders it comes from splitListByPages over the full-size
     * snapshot; without them it starts empty and gains entries as pages are requested or loaded.
     */
    internal var statusMap: MutableMap<Int, PagingPageState>? = null
    /**
     * With placeholders, one slot per item of the total count, holding null or a stub until the
     * page arrives.
     */
    private var snapshot: MutableList<T>? = null
    private var pagingInitListener: PagingInitListener<T>? = null
    private var pagingEventListener: PagingEventListener<T>? = null
    /**
     * Serialises response handling so snapshot, statusMap and the flags change one response at a
     * time.
     */
    internal val singleMutex = Mutex()
    internal var pagingNotifyEngine = PagingNotifyEngine<T>(pagingOptions.pageSize, requestEngine.scope)

    /**
     * Deleted ids from every response, accumulated and sent with each later request; nothing
     * removes them.
     */
    internal val listOfDeletedIds = mutableListOf<Int>()

    private val requestEventListener = object : PagingRequestEngine.RequestEventListener<T> {
        override suspend fun onRequestSuccess(wrapper: SuccessPagingWrapper<T>) {
            singleMutex.withLock {
                SPlog.d("PAGING", "loaded ${wrapper.page}")
                listOfDeletedIds.addAll(wrapper.listOfDeletedIds)
                // Responses that are a start page, or that arrive before any snapshot is formed, go
                // to initEvent. Only later pages are merged here.
                if (!wrapper.isStart && (isInitComplete || snapshot != null)) {
                    // Merges into the existing snapshot before deciding whether init or
                    // notification follows.
                    handleSuccessLoadedPage(wrapper)
                    when {
                        // Until the page holding purposePosition, or the last page, arrives, init
                        // is not signalled and no list is pushed to the notify engine.
                        purposePosition != null && !isPurposePositionLoaded -> {
                            // A page at or past purposePosition is not required; the first page
                            // that holds it, or any end page, completes init.
                            if (getPageByPosition(purposePosition, pagingOptions.pageSize) == wrapper.page || wrapper.isEnd) {
                                onPurposePositionDone()
                            }
                        }
                        // Reached when purposePosition is null or already loaded; an empty source
                        // or an unset flag skips notifying.
                        emptyFlag || !isPurposePositionLoaded -> {
                            //NOP контент загружен не полностью можно ничего не нотифаить
                        }
                        // One page still LOADING holds back the push, so pages in flight together
                        // produce a single task with the list as it stands when the last arrives.
                        statusMap == null
                                || statusMap?.any { it.value == PagingPageState.LOADING } == true -> {
                            //NOP если еще что то поиске
                        }
                        else -> {
                            // The notify engine gets a fresh copy from getDataList on the main
                            // dispatcher, still while the mutex is held.
                            withContext(Dispatchers.Main) {
                                pagingNotifyEngine.addNotifyTask(wrapper, getDataList())
                            }
                        }
                    }
                    // Re-runs prefetch from the last stored position, inside the mutex.
                    if (wrapper.isNeedTryLoadNextPage) {
                        loadPageIfNeed(prevPosition)
                    }
                } else {
                    if (wrapper.isEnd) {
                        isEndLoaded = true
                    }
                    initEvent(wrapper)
                }
            }
        }

        // Resets a failed page to PREPARED so a later loadPageIfNeed can ask again; before the
        // first snapshot statusMap is null and nothing is recorded.
        override suspend fun onRequestFailed(page: Int) {
            singleMutex.withLock {
                statusMap?.set(page, PagingPageState.PREPARED)
            }
        }
    }

    override fun doInit() {
        if (isInitComplete) {
            pagingInitListener?.onInitFinished(this)
            return
        }

        // Attached before the first request so its response is routed to initEvent.
        requestEngine.requestEventListener = requestEventListener
        loadPageIfNeed(0)
    }

    /**
     * Builds the source from a list in hand, with no request: the list becomes page 0 with a total
     * count equal to its size, and both flags are set before the snapshot is formed.
     */
    override fun initByDataList(dataList: List<T>) {
        isInitComplete = true
        isPurposePositionLoaded = true
        handleNotEmptySuccessWrapper(SuccessPagingWrapper(true, true, dataList, 0, dataList.size))
    }

    override fun specialId(): Int? = requestEngine.specialId

    /**
     * Flags are left as they are, so after this a completed source reports init again in doInit
     * without requesting anything.
     */
    override fun stopAndClear() {
        statusMap = null
        snapshot = null
        requestEngine.onStop()
    }

    /**
     * Always a new list; with placeholders it includes null slots, otherwise only loaded items.
     */
    override fun getDataList() = ArrayList<T>().apply {
        if (pagingOptions.isWithPlaceHolders) {
            snapshot?.let { this.addAll(it) }
        } else {
            snapshot?.let { this.addAll(it.filterNotNull()) }
        }
    }

    /**
     * Marks the page LOADING before asking the engine; the PREPARED checks in loadPageIfNeed rely
     * on this to avoid duplicate requests.
     */
    internal fun doPaging(page: Int) {
        statusMap?.set(page, PagingPageState.LOADING)
        requestEngine.doLoad(page, pagingOptions.pageSize, listOfDeletedIds)
    }

    /**
     * Decides from the position and scroll direction which pages to request, then stores the
     * position.
     */
    override fun loadPageIfNeed(prevPosition: Int) {
        val currentPageNumber = getPageByPosition(prevPosition, pagingOptions.pageSize)
        SPlog.d("PAGING", "load page if need $prevPosition")
        if (snapshot != null) {
            if (prevPosition < this.prevPosition) {
                val currentPageStartPosition = getStartPagePosition(currentPageNumber, pagingOptions.pageSize)
                val prevPageNumber = currentPageNumber - 1
                val prevPageState = getPageState(prevPageNumber)
                // On a TV box with placeholders, before the end is loaded and when not empty, the
                // window is previous, current and next page. Neighbours are requested only within
                // pageSize / 3 of their edge, e.g. 10 items for pageSize 30.
                if (AppConfigProvider.config.isTvBox
                    && pagingOptions.isWithPlaceHolders
                    && !isEndLoaded && !emptyFlag
                ) {
                    val prevPageState = getPageState(prevPageNumber)
                    val nextPageNumber = currentPageNumber + 1
                    val nextPageState = getPageState(nextPageNumber)
                    val prevPageEndPosition = getEndPagePosition(prevPageNumber, getPageSize())
                    val nextPageStartPosition = getStartPagePosition(nextPageNumber, getPageSize())
                    val currentPageState = getPageState(currentPageNumber)

                    if (prevPageNumber >= 0 &&
                        prevPageState == PagingPageState.PREPARED &&
                        abs(prevPageEndPosition - prevPosition) <= pagingOptions.pageSize / 3
                    ) {
                        doPaging(prevPageNumber)
                    }

                    // A next page number equal to the map size is not requested.
                    if (nextPageNumber != statusMap!!.size &&
                        nextPageState == PagingPageState.PREPARED &&
                        abs(nextPageStartPosition - prevPosition) <= pagingOptions.pageSize / 3
                    ) {
                        doPaging(nextPageNumber)
                    }

                    if (currentPageState == PagingPageState.PREPARED) {
                        doPaging(currentPageNumber)
                    }

                } else {
                    // Otherwise only the previous page is considered, when isNeedLoadPrevPage
                    // finds the position within prefetchDistance of the current page start; page 0
                    // has no previous page.
                    if (currentPageNumber != 0 &&
                        prevPageState == PagingPageState.PREPARED &&
                        isNeedLoadPrevPage(currentPageStartPosition, prevPosition, pagingOptions.prefetchDistance)
                    ) {
                        doPaging(prevPageNumber)
                    }
                }

            } else {
                // Forward or unchanged position: nextPageState is read here, before the TV branch
                // may request pages.
                val nextPageNumber = currentPageNumber + 1
                val nextPageState = getPageState(nextPageNumber)
                if (AppConfigProvider.config.isTvBox
                    && pagingOptions.isWithPlaceHolders
                    && !isEndLoaded
                    && !emptyFlag
                ) {
                    val prevPageNumber = currentPageNumber - 1
                    val prevPageState = getPageState(prevPageNumber)
                    val nextPageState = getPageState(nextPageNumber)
                    val currentPageState = getPageState(currentPageNumber)

                    val prevPageEnd = getEndPagePosition(prevPageNumber, getPageSize())
                    val nextPageStart = getStartPagePosition(nextPageNumber, getPageSize())
                    if (prevPageNumber >= 0 &&
                        prevPageState == PagingPageState.PREPARED &&
                        abs(prevPageEnd - prevPosition) <= pagingOptions.pageSize / 3
                    ) {
                        doPaging(prevPageNumber)
                    }

                    if (nextPageNumber != statusMap!!.size &&
                        nextPageState == PagingPageState.PREPARED &&
                        abs(nextPageStart - prevPosition) <= pagingOptions.pageSize / 3
                    ) {
                        doPaging(nextPageNumber)
                    }

                    if (currentPageState == PagingPageState.PREPARED) {
                        doPaging(currentPageNumber)
                    }

                }

                // Holds the end of the current page, from which isNeedLoadNextPage measures
                // prefetchDistance.
                val nextPageStartPosition = getEndPagePosition(currentPageNumber, pagingOptions.pageSize)
                // Next is wanted unless the current page is the last map entry. Without
                // placeholders it is still wanted until an end or empty response, since the map
                // then lists only pages seen so far.
                if ((currentPageNumber != statusMap!!.size - 1
                            || (!pagingOptions.isWithPlaceHolders
                            && !isEndLoaded
                            && !emptyFlag)
                            ) &&

                    nextPageState == PagingPageState.PREPARED &&

                    isNeedLoadNextPage(nextPageStartPosition, prevPosition, pagingOptions.prefetchDistance)
                ) {
                    SPlog.d("PAGING", "load page if need do next for current $currentPageNumber $isEndLoaded")
                    doPaging(nextPageNumber)
                }
            }

        } else if (!isInitComplete) {
            // Before any snapshot, the page holding the position is requested at once.
            doPaging(currentPageNumber)
        }
        this.prevPosition = prevPosition
    }

    /**
     * With placeholders, page items overwrite slots from the page start and any falling past the
     * snapshot size are dropped; without them they are appended, so order follows arrival, not
     * page number.
     */
    internal fun handleSuccessLoadedPage(successPagingWrapper: SuccessPagingWrapper<T>) {
        if (snapshot == null) {
            snapshot = mutableListOf()
        }

        val startPagePosition = getStartPagePosition(successPagingWrapper.page, pagingOptions.pageSize)
        if (pagingOptions.isWithPlaceHolders) {
            for (i in successPagingWrapper.content.indices) {
                val size = snapshot?.size ?: 0
                if (size > startPagePosition + i) {
                    snapshot?.set(startPagePosition + i, successPagingWrapper.content[i])
                }
            }
        } else {
            snapshot?.addAll(successPagingWrapper.content)
        }

        if (successPagingWrapper.isEnd) {
            isEndLoaded = true
        }
        // Marks the page LOADED, which unblocks notification once no other page is LOADING.
        statusMap?.set(successPagingWrapper.page, PagingPageState.LOADED)
    }

    /**
     * Each slot up to listSize takes the stub at the same index. Null or short stubItems leave
     * null placeholders in the slots they do not cover.
     */
    private fun formSnapshot(list: List<T>, listSize: Int) {
        // Slot count is listSize, the total count from the first response.
        snapshot = mutableListOf()
        if (pagingOptions.isWithPlaceHolders) {
            for (i in 0 until listSize) {
                try {
                    (snapshot as MutableList<T?>?)?.add(stubItems?.getOrNull(i))
                } catch (ex: Exception) {
                    // null or smaller stubs
                }
            }
        }
        // First-response items then overwrite slots from index 0.
        if (pagingOptions.isWithPlaceHolders) {
            for (i in list.indices) {
                snapshot?.set(i, list[i])
            }
        } else {
            snapshot?.addAll(list)
        }
    }

    /**
     * Handles the first response: empty content finishes init at once as an empty, fully loaded
     * source.
     */
    internal fun initEvent(successPagingWrapper: SuccessPagingWrapper<T>) {
        if (successPagingWrapper.content.isEmpty()) {
            emptyFlag = true
            isEndLoaded = true
            isInitComplete = true
            isPurposePositionLoaded = true
            pagingInitListener?.onInitFinished(this)
        } else {
            handleNotEmptySuccessWrapper(successPagingWrapper)
        }
    }

    private fun handleNotEmptySuccessWrapper(successPagingWrapper: SuccessPagingWrapper<T>) {
        formSnapshot(successPagingWrapper.content, successPagingWrapper.totalCount)
        // Built from the snapshot only after it has been filled.
        statusMap = if (pagingOptions.isWithPlaceHolders) splitListByPages(snapshot!!, pagingOptions.pageSize) else mutableMapOf()
        statusMap?.set(successPagingWrapper.page, PagingPageState.LOADED)
        // The notify engine gets the first list before any purpose page is requested.
        pagingNotifyEngine.setNewDataList(getDataList())

        emptyFlag = false
        val purposePage = purposePosition?.let { getPageByPosition(it, pagingOptions.pageSize) }
        if (purposePage != null && !successPagingWrapper.isEnd) {
            if (purposePage == successPagingWrapper.page) {
                onPurposePositionDone()
                return
            }
            // Asks for the purpose page; its arrival completes init through onRequestSuccess.
            if (successPagingWrapper.totalCount >= (purposePosition ?: 0)) {
                doPaging(getPageByPosition(purposePosition ?: 0, pagingOptions.pageSize))
                return
            }
            // Purpose position beyond the total: e.g. total 100, purposePosition 150 requests the
            // page holding position 100.
            if (successPagingWrapper.totalCount < (purposePosition ?: 0)) {
                doPaging(getPageByPosition(successPagingWrapper.totalCount, pagingOptions.pageSize))
                return
            }
        } else {
            // No purposePosition, or a first page that is also the end, reports init immediately.
            isInitComplete = true
            isPurposePositionLoaded = true
            pagingInitListener?.onInitFinished(this)
        }
    }

    /**
     * Selects purposePosition - 1, or 0 when purposePosition is 0; e.g. 5 restores snapshot[4]. A
     * null purposePosition gives -1, which getOrNull turns into no selection.
     */
    internal fun onPurposePositionDone() {
        isPurposePositionLoaded = true
        isInitComplete = true
        val selectPosition = if (purposePosition == null || purposePosition != 0) {
            (purposePosition ?: 0) - 1
        } else {
            purposePosition
        }
        snapshot?.getOrNull(selectPosition)?.let { selectedItem ->
            restoreSelectedItem?.invoke(selectedItem)
        }
        pagingInitListener?.onInitFinished(this)
    }

    /**
     * Pages missing from the map read as PREPARED, so they can be requested.
     */
    private fun getPageState(pageNumber: Int): PagingPageState {
        return statusMap?.get(pageNumber) ?: PagingPageState.PREPARED
    }

    override fun linkPageFlow(): StateFlow<*> {
        return pagingNotifyEngine.linkPageFlow()
    }

    override fun linkListFlow(): StateFlow<*> {
        return pagingNotifyEngine.linkListFlow()
    }

    /**
     * Also handed to the notify engine, which receives all later page pushes.
     */
    override fun setPagingEventListener(pagingEventListener: PagingEventListener<T>) {
        this.pagingEventListener = pagingEventListener
        pagingNotifyEngine.setEventListener(pagingEventListener)
    }

    override fun setInitListener(pagingInitListener: PagingInitListener<T>) {
        this.pagingInitListener = pagingInitListener
    }

    override fun getIdentityKey(): String {
        return requestEngine.identityKey
    }

    override fun getAdditionalKeys(): Map<String, String> {
        return requestEngine.additionalKeys
    }

    override fun getDataType(): SourceDataType? {
        return requestEngine.sourceDataType
    }

    override fun getPageSize(): Int = pagingOptions.pageSize

    override fun isEmpty(): Boolean = emptyFlag

    override fun isLastPageLoaded(): Boolean = isEndLoaded

    override fun retrieveClass() = dataClass


    /**
     * Page-arrival callbacks for consumers, registered through setPagingEventListener.
     */
    interface PagingEventListener<T> {
        fun onFirstPageCome(list: List<Any?>)
        fun onPageCome(list: List<Any?>, pageNumber: Int, wholeList: List<T>)
        fun onLastPageCome(list: List<Any?>, pageNumber: Int, wholeList: List<T>)
    }
}
