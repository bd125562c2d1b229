/*
 * Builds one content row for a category and appends it to a list shared with other concurrent
 * calls. Sub-category rows take up to the row limit of sub categories, plus a see-all entry when
 * more exist. Other rows are fetched from the repository using the main page size. Exceptions
 * other than cancellation are logged and turned into an empty row carrying the error, so each call
 * that gets past the cast appends one item. The index is stored in the item because appends from
 * parallel calls land in completion order.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.domain.vod.VodLoadingState
import com.tordanor.android.base_core.domain.vod.CategoryPagingItemKt.getTypeByCategoryId
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

suspend fun MoviesUseCase.loadCategoryContentItem(baseCategory: CategoryRowPagingItem, isNeedSeeAllButton: Boolean, index: Int, resultData: CopyOnWriteArrayList<CategoryContentItem>): Boolean {
    // Outside the try, so a category of another type throws to the caller and nothing is appended.
    val category = baseCategory.category as MovieCategory
    // Marked LOADING here; nothing in this function sets it back.
    category.state = VodLoadingState.LOADING
    val contentItem = try {
        if (baseCategory.isSubCategoryContent) {
            val subCategory = category.subCategories?.take(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW)?.toPersistentList<Any>() ?:
            persistentListOf()
            // Rows with more sub categories than fit get a trailing "see all" item
            val subCategoryWithSeeAll =
                if ((category.subCategories?.size ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
                    // Adding to a persistent list returns a new list and leaves subCategory
                    // unchanged; with a limit of 10 and 12 sub categories the row holds 10 sub
                    // categories plus the see-all entry.
                    subCategory.add(element = VodSeeAllItem(category.id, category.name, 0))
                } else {
                    subCategory
                }
            // Returns early, skipping the add at the end, so this branch still appends only once.
            return resultData.add(element = CategoryContentItem(
                category = category,
                items = subCategoryWithSeeAll,
                id = category.id,
                index = index,
                error = null,
                type = getTypeByCategoryId(category),
                isSubCategoryItems = true,
                name = category.name))

        } else {
            val content = (repository as VodRepositoryImpl).getCategoryContentForMainPageNew(category = category, count = model.mainPageSize, isSeeAllNeeded = isNeedSeeAllButton)
            // Kept only when the status is ERROR; otherwise null, even if the data is empty.
            val error = content.requestStatus as? RequestStatus.ERROR
            // Null data becomes an empty row and null entries are dropped.
            val contentResult = (content.data as List<*>?)?.filterNotNull()?.toPersistentList() ?: persistentListOf()

            CategoryContentItem(
                category = category,
                items = contentResult,
                id = category.id,
                index = index,
                error = error,
                type = getTypeByCategoryId(category),
                isSubCategoryItems = false,
                name = category.name)
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation of the parent scope is not recorded as a row error.
        throw e
    } catch (e: Exception) {
        QAUtils.CrashLoggerUtils.log(".MoviesUseCase.repository.getCategoryContentForMainPage(${category},${model.mainPageSize},${isNeedSeeAllButton}) unsuccessful $e")
        CategoryContentItem(
            category = category,
            items = persistentListOf(),
            id = category.id,
            index = index,
            error = RequestStatus.ERROR(e.message ?: "", e),
            type = getTypeByCategoryId(category),
            isSubCategoryItems = false,
            name = category.name)
    }

    return resultData.add(element = contentItem)
}
