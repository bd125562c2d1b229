/*
 * Loads one page of live-event rows, one row per category, by calling the repository in parallel
 * coroutines on the IO dispatcher and gathering each row into thread-safe shared containers. A
 * failed row, whether the repository reported the error or an exception was thrown, becomes an
 * empty row carrying an error, and its DataResult is remembered in a map. After every request
 * finishes, the rows are sorted with CategoryRowContentAsyncComparator and empty rows are dropped.
 * The call returns a success page of the non-empty rows, or an error page after one chosen
 * DataResult is sent to masterBrain as an ErrorAction.
 */
package com.tordanor.android.live_events_core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.live_events_core.entity.LiveEventsRowContentItem
import com.tordanor.android.live_events_core.entity.LiveEventsRowPagingItem
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class LiveEventsUseCaseCategoryContentRequest(private val useCase: LiveEventsUseCase) {

    /**
     * The page and the search query and type read from useCase.model.state go to the repository,
     * while isFirst, isLast and totalCount pass unchanged to the success wrapper and are not taken
     * from any response.
     */
    suspend operator fun invoke(
        page: Int,
        categories: List<LiveEventsRowPagingItem>,
        loadAll: Boolean,
        isFirst: Boolean,
        isLast: Boolean,
        totalCount: Int
    ): PagingWrapper<LiveEventsRowContentItem> {
        return withContext(Dispatchers.IO) {
            // Rows are loaded in parallel, so results arrive unordered and are sorted afterwards
            val resultData = CopyOnWriteArrayList<LiveEventsRowContentItem>()
            // Holds the DataResult of each failed row, so that when such a row decides the error
            // path its own result is reported instead of the outer one.
            val rowResults = ConcurrentHashMap<LiveEventsRowContentItem, DataResult<*>>()
            val result = try {
                // Each row stores its category index, since the parallel requests can finish in
                // any order.
                val requests = categories.mapIndexed { index, item ->
                    async {
                        try {
                            // Each row asks for at most MAX_ITEMS_IN_HOME_PAGE_ROW events of its
                            // category status, sorted by start time ascending, with the purchased
                            // flag true only for the purchased source type.
                            val rowModel =
                                (useCase.repository as LiveEventRepositoryImpl).getLiveEventsForWithSeeAll(
                                    page,
                                    ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
                                    BaseSortByValues.START_TIME.value, BaseSortOrderValues.ASC.value,
                                    useCase.model.state.q,
                                    useCase.model.state.type == SourceDataType.LiveEventsPurchasedType,
                                    item.status
                                )
                            // Any status other than ERROR gives null here, so the row carries no
                            // error.
                            val error = rowModel.requestStatus as? RequestStatus.ERROR
                            // Missing data becomes an empty list, so such a row is dropped from
                            // the page later.
                            val rowContentItem = LiveEventsRowContentItem(
                                item.status,
                                rowModel.data?.toPersistentList() ?: persistentListOf<Any>(),
                                item.id, index, error, useCase.model.state.type, item.status.name
                            )
                            resultData.add(rowContentItem)
                            // Only rows with an error are recorded, because the map is read only
                            // for the row that decides the error path.
                            if (error != null) rowResults[rowContentItem] = rowModel
                        } catch (e: Exception) {
                            // A thrown exception becomes an empty row whose ERROR holds the
                            // exception and its message, or an empty string when the message is
                            // null.
                            val rowContentItem = LiveEventsRowContentItem(
                                item.status,
                                persistentListOf<Any>(),
                                item.id,
                                index,
                                RequestStatus.ERROR(e.message ?: "", e),
                                useCase.model.state.type,
                                item.status.name
                            )
                            resultData.add(rowContentItem)
                            // The row's error is wrapped into a DataResult with no data, so it can
                            // be reported like a repository error.
                            rowResults[rowContentItem] = DataResult(rowContentItem.error, null)
                        }
                    }
                }
                // Each request catches its own exceptions, so this wait normally completes, and
                // the outer catch handles whatever escapes the per-row handling.
                requests.awaitAll()

                // This success carries no data and only marks that the parallel step finished.
                DataResult.success(null)
            } catch (e: Exception) {
                // Cancellation is rethrown, while any other exception is reported to Crashlytics
                // and becomes the error result.
                if (e is CancellationException) throw e
                if (e !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                e.printStackTrace()
                DataResult.error(e.message, null, e)
            }

            val sortList = resultData.sortedWith(CategoryRowContentAsyncComparator())
            val notEmptyData = ArrayList<LiveEventsRowContentItem>().apply {
                sortList.forEach {
                    if (it.items.isNotEmpty()) add(it)
                }
            }

            // Only the first non-empty row after sorting decides the error path. Errors on later
            // rows still return success. With no non-empty row, the first row with an error decides.
            val errorRow = notEmptyData.firstOrNull() ?: sortList.firstOrNull { it.error != null }
            val rowError = errorRow?.error != null
            // For example, if one row fails and another returns items, the row with items is
            // chosen, its error is null, and a success page is returned.
            if (result.requestStatus == RequestStatus.SUCCESS && !rowError) {
                SuccessPagingWrapper(
                    isFirst,
                    isLast,
                    notEmptyData,
                    page,
                    totalCount
                )
            } else {
                val wrapper = ErrorPagingWrapper<LiveEventsRowContentItem>(page)
                // After the parallel step succeeds, the chosen row's stored DataResult is
                // reported, falling back to the success result if the map holds none; otherwise
                // the outer error is reported.
                val errorResult = if (result.requestStatus == RequestStatus.SUCCESS) {
                    errorRow?.let { rowResults[it] } ?: result
                } else {
                    result
                }
                // The error goes to masterBrain before the wrapper, which holds only the page, is
                // returned.
                useCase.masterBrain.onAction(BrainAction.ErrorAction(errorResult))
                wrapper
            }
        }
    }
}
