/*
 * Builds one page of TV home-screen category rows by fetching each row's content concurrently and
 * merging the results. Each row's coroutine turns its own repository failure into a row-level
 * error item and adds it to a shared list, so one failing row does not stop the others.
 * formSortedData then puts the rows in order. The outer status and the row errors decide between a
 * success wrapper and an error wrapper that is reported to masterBrain.
 */
package com.tordanor.android.tv_core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.domain.vod.CategoryPagingItemKt.getTypeByCategoryId
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.base_core.paging.default_environment.formSortedData
import com.tordanor.android.base_core.qa.QAUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Fetches every category row in parallel and builds one page from them. Each row carries its own
 * error state, and the page fails only on an outer failure or a failing first row (when no row has
 * items, the first failing row).
 */
internal suspend fun TvUseCase.categoryContentRequest(
    scope: CoroutineScope,
    categories: List<CategoryRowPagingItem>,
    isFirstRequest: Boolean,
    isLastRequest: Boolean,
    appliedPage: Int,
    totalResultsCount: Int,
    isNeedAddSeeAllButton: Boolean
): Any {
    // The async children add to this list concurrently, and CopyOnWriteArrayList allows that. List
    // order follows completion order, not category order.
    val resultList = CopyOnWriteArrayList<CategoryContentItem>()
    val result = try {

        val deferred = ArrayList<Deferred<Boolean>>(categories.size)
        // adapterPosition is the row's index in categories and is stored as the item's index,
        // which later picks the first failing row.
        categories.forEachIndexed { adapterPosition, categoryRowPagingItem ->
            deferred.add(scope.async {
                val category = categoryRowPagingItem.category as TvCategory
                val categoryContent = try {
                    val categoryContentResponse = tVRepository.getCategoryContentForMainScreen(
                        category,
                        ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
                        isNeedAddSeeAllButton
                    )
                    // A response without data still yields an item with an empty list, and the
                    // error field is set only when the status is RequestStatus.ERROR.
                    CategoryContentItem(
                        category,
                        categoryContentResponse.data?.toPersistentList() ?: persistentListOf(),
                        category.id,
                        adapterPosition,
                        categoryContentResponse.requestStatus as? RequestStatus.ERROR,
                        getTypeByCategoryId(category),
                        false,
                        category.name
                    )
                } catch (ex: CancellationException) {
                    // Rethrowing cancellation lets the scope stop the row instead of it being
                    // recorded as a failed row.
                    throw ex
                } catch (ex: java.lang.Exception) {
                    QAUtils.CrashLoggerUtils.log(
                        ".MoviesUseCase.repository.getCategoryContentForMainPage($category," +
                                "${ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL}," +
                                "$isNeedAddSeeAllButton)" +
                                " unsuccessful $ex"
                    )
                    CategoryContentItem(
                        category,
                        persistentListOf(),
                        category.id,
                        adapterPosition,
                        RequestStatus.ERROR(ex.message ?: "", ex),
                        getTypeByCategoryId(category),
                        false,
                        category.name
                    )
                }
                return@async resultList.add(categoryContent)
            })
        }
        // Waits for every row; if a child throws outside its inner try, awaitAll rethrows that
        // exception and the outer catch turns it into an error result.
        deferred.awaitAll()
        DataResult.success(null)
    } catch (ex: Exception) {
        if (ex is CancellationException) throw ex
        if (ex !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        ex.printStackTrace()
        DataResult.error(ex.message, null, ex)
    }

    // data.first holds the rows used as page content, and data.second is passed on as
    // listOfDeletedIds.
    val data = formSortedData(
        categories,
        resultData = resultList
    )

    // An error on the first sorted row turns the whole page into an error; when no row has items,
    // so does the error of the first failing row in category order
    val rowError = if (data.first.isNotEmpty()) (data.first[0] as CategoryContentItem).error else resultList.filter { it.error != null }.minByOrNull { it.index }?.error
    val isFirstItemError = rowError != null

    if (result.requestStatus == RequestStatus.SUCCESS && !isFirstItemError) {
        return SuccessPagingWrapper(
            isFirstRequest,
            isLastRequest,
            data.first,
            appliedPage,
            totalResultsCount,
            isNeedTryLoadNextPage = false,
            listOfDeletedIds = data.second
        )
    }
    val errorResult = ErrorPagingWrapper<CategoryContentItem>(appliedPage)
    // When the outer request succeeded, the row error is wrapped in a new DataResult with null
    // data so masterBrain sees that row's error; otherwise the outer failure result is reported.
    masterBrain.onAction(BrainAction.ErrorAction(if (rowError != null && result.requestStatus == RequestStatus.SUCCESS) DataResult(rowError, null) else result))
    return errorResult
}
