/*
 * Loads every row of a page concurrently, one async child per category, into a thread-safe list,
 * then forms the rows against the requested categories and wraps them in a paging result. The page
 * counts as successful only when the parallel load threw nothing and the first formed row carries
 * no error. Otherwise an error action is sent to masterBrain and an error wrapper holding only the
 * page number is returned.
 */
package com.tordanor.android.vod_core.movies

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.base_core.paging.default_environment.formSortedData
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun MoviesUseCase.requestCategoryContent(
    categories: List<CategoryRowPagingItem>,
    isFirst: Boolean,
    isLast: Boolean,
    page: Int,
    totalCount: Int,
    isNeedSeeAllButton: Boolean
): PagingWrapper<CategoryContentItem> {
    // Thread-safe because the async children append at the same time, in completion order rather
    // than category order.
    val resultData: CopyOnWriteArrayList<CategoryContentItem> = CopyOnWriteArrayList<CategoryContentItem>()

    val dataResult: DataResult<List<CategoryContentItem>?> = try {
        // Waits for all children; a child that throws cancels the others and the exception
        // surfaces in the catch below.
        coroutineScope {
            categories
                .mapIndexed { index, baseCategory ->
                    async {
                        loadCategoryContentItem(baseCategory = baseCategory,
                            isNeedSeeAllButton = isNeedSeeAllButton,
                            index = index,
                            resultData = resultData)
                    }
                }.awaitAll()
        }
        // Carries no data; the rows are read from resultData, not from the booleans awaitAll
        // returns.
        DataResult.success(null)
    } catch (e: Exception) {
        // Cancellation is rethrown instead of becoming an error result.
        if (e is CancellationException) throw e
        if (e !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        e.printStackTrace()
        DataResult.error(e.message, null, e)
    }

    // Built from the requested categories and the loaded rows; the first element is the page
    // content and the second is passed on as listOfDeletedIds.
    val formedData = formSortedData(categories, resultData)

    val data = formedData.first
    // Ids of the rows that came back empty; the page drops them
    val idListHaveMultiScreen = formedData.second

    val updatedData = data
    // Only the first row's error is checked, and an empty page counts as error-free.
    val isAnyError = updatedData.isNotEmpty() && updatedData[0].error != null

    return if (dataResult.requestStatus == RequestStatus.SUCCESS && !isAnyError) {
        SuccessPagingWrapper(isStart = isFirst,
            isEnd = isLast,
            content = updatedData,
            page = page,
            totalCount = totalCount,
            false,
            listOfDeletedIds = idListHaveMultiScreen)
    } else {
        // When only the first row failed, dataResult still has status SUCCESS and is sent as it
        // is.
        masterBrain.onAction(BrainAction.ErrorAction(dataResult))
        ErrorPagingWrapper(page = page)
    }
}
