/*
 * Loads one page of TV-show category rows in parallel and wraps the result for paging. Each
 * category gets its own async child inside a coroutineScope. Regular categories are fetched from
 * the repository, while sub-category rows are built locally from the category's own sub-category
 * list. A failure in one row becomes an error item rather than stopping the others. Finished items
 * are collected in a shared list, reordered by formSortedData, and returned as a
 * SuccessPagingWrapper, or as an ErrorPagingWrapper after the DataResult is passed to masterBrain.
 */
package com.tordanor.android.vod_core.tv_show

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowModelKt.formDefaultZeroPageRequestModel
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.domain.vod.VodLoadingState
import com.tordanor.android.base_core.domain.vod.CategoryPagingItemKt.getTypeByCategoryId
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.base_core.paging.default_environment.formSortedData
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The two branches return unrelated wrapper types, so the result is typed Any and callers must
 * check which wrapper they got.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
suspend fun TvShowUseCase.categoryContentPage(
    categories: List<CategoryRowPagingItem>,
    isFirst: Boolean,
    isLast: Boolean,
    page: Int,
    totalCount: Int,
    isNeedSeeAllButton: Boolean,
): Any = coroutineScope {
    // Children may add to this list concurrently, so it must be thread-safe. Entries end up in
    // completion order, not in the order of categories.
    val resultData: CopyOnWriteArrayList<CategoryContentItem> = CopyOnWriteArrayList()

    val dataResult = try {
        val allJobs = categories.mapIndexed { index, baseCategory ->
            return@mapIndexed async {
                // The cast is outside the inner try, so a category that is not a TvShowCategory
                // fails this child instead of producing an error item.
                val category = baseCategory.category as TvShowCategory
                // This changes the shared category object itself, and nothing in this function
                // sets its state again.
                category.state = VodLoadingState.LOADING
                val resultItem = try {
                    if (!baseCategory.isSubCategoryContent) {
                        // Every row asks for the zero page, using a request built from the
                        // category id.
                        val result = (repository as VodRepositoryImpl).getCategoryContentForTvShowMainPageNew(
                            category,
                            isNeedSeeAllButton,
                            formDefaultZeroPageRequestModel(category.id, SearchData(""))
                        )
                        // Null data becomes an empty row and null elements are dropped. The error
                        // is kept only when the repository reported RequestStatus.ERROR.
                        CategoryContentItem(
                            category = category,
                            items = (result.data as List<*>?)?.filterNotNull()?.toPersistentList() ?: persistentListOf(),
                            id = category.id,
                            index = index,
                            error = if (result.requestStatus is RequestStatus.ERROR) result.requestStatus as RequestStatus.ERROR else null,
                            type = getTypeByCategoryId(category),
                            isSubCategoryItems = false,
                            name = category.name
                        )
                    } else {
                        // The list is typed Any so that a VodSeeAllItem can be added to the
                        // sub-category entries.
                        val items = category.subCategories?.take(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW)?.toPersistentList<Any>() ?: persistentListOf()
                        // If the limit were 10 and there were 12 sub-categories, the row would
                        // hold the first 10 plus a see-all entry, 11 in total. With exactly 10, no
                        // see-all entry is added. The persistent add returns a new list and leaves
                        // items unchanged.
                        val content = if ((category.subCategories?.size ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
                            items.add(
                                VodSeeAllItem(
                                    id = category.id,
                                    name = category.name,
                                    itemsInCategory = 0
                                )
                            )
                        } else {
                            items
                        }

                        CategoryContentItem(
                            category = category,
                            items = content,
                            id = category.id,
                            index = index,
                            error = null,
                            type = getTypeByCategoryId(category),
                            isSubCategoryItems = true,
                            name = category.name
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation must propagate, so it is not turned into an error item.
                    throw e
                } catch (e: Exception) {
                    QAUtils.CrashLoggerUtils.log(
                        ".MoviesUseCase.repository.getCategoryContentForMainPage($category,${ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL},$isNeedSeeAllButton) unsuccessful $e"
                    )
                    // A failed row keeps its index and id so it can still be placed in order, and
                    // it is marked as non-sub-category even when it came from the else branch.
                    CategoryContentItem(
                        category = category,
                        items = persistentListOf(),
                        id = category.id,
                        index = index,
                        error = RequestStatus.ERROR(e.message ?: "", e),
                        type = getTypeByCategoryId(category),
                        isSubCategoryItems = false,
                        name = category.name
                    )
                }
                // Each child adds exactly one item, whether it succeeded or failed.
                resultData.add(resultItem)
            }
        }

        // This waits for every child and rethrows the first failure that escaped a child.
        allJobs.awaitAll()
        // The rows live in resultData, so the success result carries no data of its own.
        DataResult.success(null)
    } catch (e: Exception) {
        // Cancellation is rethrown. Any other exception is recorded in Crashlytics and turned into
        // an error result.
        if (e is CancellationException) throw e
        if (e !is CancellationException) FirebaseCrashlytics.getInstance().recordException(e)
        e.printStackTrace()
        DataResult.error(e.message, null, e)
    }

    // Items arrived in completion order; formSortedData works from categories so rows can follow
    // the requested order, and the second element of its pair holds the ids of the empty rows.
    val sortedResultData = formSortedData(categories, resultData)

    val contentItems = sortedResultData.first

    // Only an error on the first item marks the whole page as failed
    return@coroutineScope if (dataResult.requestStatus ==
        RequestStatus.SUCCESS && !(contentItems.isNotEmpty() && contentItems[0].error != null)
    ) {
        SuccessPagingWrapper(
            isStart = isFirst,
            isEnd = isLast,
            content = contentItems,
            page = page,
            totalCount = totalCount,
            isNeedTryLoadNextPage = false,
            listOfDeletedIds = sortedResultData.second
        )
    } else {
        // The failure is reported to masterBrain before returning a wrapper that carries only the
        // page number.
        masterBrain.onAction(BrainAction.ErrorAction(dataResult))
        ErrorPagingWrapper<CategoryContentItem>(page)
    }
}
