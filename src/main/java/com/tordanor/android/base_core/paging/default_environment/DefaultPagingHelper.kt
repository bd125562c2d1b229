/*
 * Builds paging sources for a PagingEngine and caches them in its pagingObjectsStorage under
 * string keys. The getters first look up the key and, unless forceReload is set, resend the cached
 * source through sendObject. Otherwise they drop stale pagings for the data type (except the
 * category-row path), pair request options with a request engine, and wrap them in a
 * PagingSourceImpl. They then store that source under the key before sending it to the scope.
 * Category rows follow a separate path that splits categories into rows and row pages, with its
 * own key form.
 */
package com.tordanor.android.base_core.paging.default_environment

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.PagingWrapper

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope

/**
 * Plain concatenation with no separators. For example, category "12", request type "Search" and
 * query "cat" give "12Searchcat" followed by the type id.
 */
fun formDefaultPagingKey(categoryId: String, requestType: String, q: String, dataType: SourceDataType): String {
    return categoryId + requestType + q + dataType.typeId
}

/**
 * Registers a source seeded with an already loaded dataList but never sends it. A later getter
 * call with the same key and no forceReload resends this stored source.
 */
inline fun <reified T : BaseIdEntity> PagingEngine<T>.formPagingEngineByDataList(
    id: Int,
    q: SearchData,
    dataType: SourceDataType,
    requestType: PagingRequestType,
    noinline request: suspend (page: Int, size: Int, categoryId: Int, q: SearchData, dataType: SourceDataType) -> PagingWrapper<T>,
    itemId: Int? = null,
    noinline restoreSelectedItem: ((T) -> Unit)? = null,
    dataList: List<T>,
) {
    // A null search string falls back to "", so a null query and an empty query share one key.
    val defaultKey = formDefaultPagingKey(id.toString(), requestType.toString(), q.searchString ?: "", dataType)
    removeNotValidPaging(dataType)
    // Unlike getDefaultPaging, this path takes the engine's own pagingOptions rather than a fresh
    // DefaultPagingOptions.
    val options = DefaultRequestOptions(threads, id, q, dataType, requestType, defaultKey)
    // At runtime a suspend lambda with five parameters is a Function6; the sixth parameter is the
    // continuation.
    val defaultRequestEngine = DefaultPagingRequestEngine<T>(options, request as Function6<*, *, *, *, *, *, *>, emptyMap())
    val pagingOptions = this.pagingOptions

    val pagingData = PagingSourceImpl(
        defaultRequestEngine,
        pagingOptions,
        T::class.java,
        itemId,
        restoreSelectedItem,
        dataList,
    )

    pagingObjectsStorage[defaultKey] = pagingData
}


/**
 * Sends either the cached source for the key or a newly built one; forceReload always rebuilds and
 * replaces the stored entry.
 */
inline fun <reified T : BaseIdEntity> PagingEngine<T>.getDefaultPaging(
    id: Int,
    q: SearchData,
    scope: CoroutineScope,
    dataType: SourceDataType,
    requestType: PagingRequestType,
    noinline request: suspend (page: Int, size: Int, categoryId: Int, q: SearchData, dataType: SourceDataType) -> PagingWrapper<T>,
    forceReload: Boolean,
    itemId: Int? = null,
    noinline restoreSelectedItem: ((T) -> Unit)? = null,
    itemClass: Class<*>? = null,
    additionalKeys: Map<String, String> = emptyMap(),
) {
    val defaultKey = formDefaultPagingKey(id.toString(), requestType.toString(), q.searchString ?: "", dataType)
    val currentPaging = pagingObjectsStorage[defaultKey]
    if (currentPaging != null && !forceReload) {
        sendObject(currentPaging as PagingSource<T>, scope)
        return
    }

    // Runs only on the rebuild path, after the cache check, so a cache hit leaves other stored
    // pagings untouched.
    removeNotValidPaging(dataType)

    val options = DefaultRequestOptions(threads, id, q, dataType, requestType, defaultKey)
    val defaultRequestEngine = DefaultPagingRequestEngine<T>(options, request as Function6<*, *, *, *, *, *, *>, additionalKeys)
    // A global search with a non-empty query asks for pages of 10000. Every other case uses the
    // default options.
    val pagingOptions =
        if (q.isGlobalSearch && !q.searchString.isNullOrEmpty()) DefaultPagingOptions(10000) else DefaultPagingOptions()

    // Without an explicit item class the reified type is used
    val pagingData =
        PagingSourceImpl(defaultRequestEngine, pagingOptions, itemClass ?: T::class.java, itemId, restoreSelectedItem)

    // Stored before sending, so a caller reacting to the sent source already finds it in the
    // cache.
    pagingObjectsStorage[defaultKey] = pagingData

    sendObject(pagingData, scope)
}

/**
 * Walks categories in their given order, so the output keeps that order whatever order the results
 * arrived in. A row matches the first result with the same id and the same sub-category flag. An
 * empty or missing main row puts its id into noDataIds, while an empty or missing sub-category row
 * is just dropped. Example: rows (7, main), (7, sub), (9, main), with data only for (7, main),
 * give sorted [7 main] and noDataIds [9].
 */
fun formSortedData(
    categories: List<CategoryRowPagingItem>,
    resultData: CopyOnWriteArrayList<CategoryContentItem>,
): Pair<ArrayList<CategoryContentItem>, ArrayList<Int>> {
    val sorted = ArrayList<CategoryContentItem>()
    val noDataIds = ArrayList<Int>()

    categories.forEach { category ->
        val cf = resultData.firstOrNull { it.id == category.id && it.isSubCategoryItems == category.isSubCategoryContent }
        if (cf != null && cf.items.isNotEmpty()) sorted.add(cf) else if (!category.isSubCategoryContent) {
            noDataIds.add(category.id)
        }
    }

    return Pair(sorted, noDataIds)
}

fun PagingEngine<BaseIdEntity>.getCategoryTypePaging(
    categories: List<BaseCategory>,
    scope: CoroutineScope,
    request: suspend (currentPage: Int, listOfItems: List<CategoryRowPagingItem>, isNeedSeeAll: Boolean, isStart: Boolean, isEnd: Boolean, countInView: Int) -> PagingWrapper<CategoryContentItem>,
    withSubCategories: Boolean,
    forceReload: Boolean,
    itemId: Nothing?,
    restoreSelectedItem: ((BaseIdEntity) -> Unit),
    navItemName: String,
    pagingForAccountKey: String?,
) {

    // A category with a non-empty subCategories list yields two rows, main then sub-category; any
    // other category yields one. So three categories where one has sub-categories give four rows.
    val categoryRowPaging = arrayListOf<CategoryRowPagingItem>()
    categories.forEach {
        if (it.subCategories != null && it.subCategories!!.isNotEmpty()) {
            categoryRowPaging.add(CategoryRowPagingItem(it, false))
            categoryRowPaging.add(CategoryRowPagingItem(it, true))
        } else {
            categoryRowPaging.add(CategoryRowPagingItem(it, false))
        }
    }

    // Maps page index to that page's rows. If the limit were 3, four rows would give {0: three
    // rows, 1: one row}.
    val pagesMap = categoryRowPaging
        .chunked(ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL)
        .mapIndexed { index, value -> Pair(index, value) }.toMap()


    val rowsCount = categoryRowPaging.size
    // This key depends only on the nav item and account key, not on the categories. A cached
    // source for the same nav item is resent even if the category list changed, unless forceReload
    // is set.
    val pagingKey = formRowsPagingKeyValue(navItemName, pagingForAccountKey)

    val currentPaging = pagingObjectsStorage[pagingKey]
    if (currentPaging != null && !forceReload) {
        sendObject(currentPaging as PagingSource<BaseIdEntity>, scope)
        return
    }

    val itemsRequestOptions = PagingCategoryItemRequestOptions(
        1,
        PagingRequestType.Category,
        pagesMap,
        rowsCount,
        withSubCategories,
        pagesMap.keys.toList().lastIndex,
        pagingKey
    )

    val itemsRequestEngine = PagingCategoryItemRequestEngine(
        itemsRequestOptions,
        request,
        categoryRowPaging
    )

    val pagingData =
        PagingSourceImpl<BaseIdEntity>(
            itemsRequestEngine as PagingRequestEngine<BaseIdEntity>,
            CategoryPagingOptions(),
            RowGlobalItem::class.java,
            null,
            null,
            null,
        )

    pagingObjectsStorage[pagingKey] = pagingData

    sendObject(pagingData, scope)

}

/**
 * Pages through a category's items and seeds the source with baseItems when given.
 */
inline fun <reified T : BaseIdEntity> PagingEngine<T>.getDefaultPagingWithBaseItems(
    category: BaseCategory,
    q: SearchData,
    scope: CoroutineScope,
    dataType: SourceDataType,
    requestType: PagingRequestType,
    noinline request: suspend (page: Int, size: Int, category: BaseCategory, q: SearchData, dataType: SourceDataType, baseItems: List<T>?, baseItemsSize: Int, baseItemsPagesSize: Int) -> PagingWrapper<T>,
    forceReload: Boolean,
    itemId: Int? = null,
    noinline restoreSelectedItem: ((T) -> Unit)? = null,
    itemClass: Class<*>? = null,
    baseItems: List<T>?,
    baseItemsPageSize: Int,
    additionalKeys: Map<String, String> = emptyMap(),
) {
    val defaultKey = formDefaultPagingKey(category.id.toString(), requestType.toString(), q.searchString ?: "", dataType)
    val currentPaging = pagingObjectsStorage[defaultKey]
    // Splits baseItems into pages by index. For example, 25 items with page size 10 give pages 0,
    // 1 and 2 of 10, 10 and 5 items. That makes a page count of 3 and a total of 25. chunked
    // throws if the page size is not positive and baseItems is non-null.
    val pagesBaseItemsMap = baseItems?.chunked(baseItemsPageSize)?.mapIndexed { index, value -> Pair(index, value) }?.toMap()

    if (currentPaging != null && !forceReload) {
        sendObject(currentPaging as PagingSource<T>, scope)
        return
    }

    removeNotValidPaging(dataType)

    val options = DefaultRequestOptionsWithCategory(threads, category, q, dataType, requestType, defaultKey)
    // Function9 covers the eight request parameters plus the continuation.
    val pagingCategoryRequest = DefaultPagingRequestEngineWithCategory<T>(
        options,
        request as Function9<*, *, *, *, *, *, *, *, *, *>,
        pagesBaseItemsMap,
        pagesBaseItemsMap?.size ?: 0,
        baseItems?.size ?: 0,
    )
    val pagingOptions = DefaultPagingOptions(baseItemsPageSize)

    // Without an explicit item class the reified type is used
    val pagingData = PagingSourceImpl(
        pagingCategoryRequest,
        pagingOptions,
        itemClass ?: T::class.java,
        itemId,
        restoreSelectedItem,
        baseItems,
    )

    pagingObjectsStorage[defaultKey] = pagingData

    sendObject(pagingData, scope)
}

const val bundleIdKey = "bundleIdKey"

/**
 * A null pagingForAccountKey is written into the template as the text "null".
 */
fun formRowsPagingKeyValue(navItem: String, pagingForAccountKey: String?): String {
    return "${PagingRequestType.Category}$navItem$pagingForAccountKey"
}
