/*
 * Loads one page of category rows by handing a slice of the constructor's item list to the
 * injected request lambda. When the response reports deleted rows, it re-requests the same page
 * until the page fills up. Pages come from the precomputed map in the options or, once deletions
 * are known, from re-chunking the remaining items. Deleted ids found during a call pile up
 * locally. Only the ids the caller did not pass in are returned, so the paging layer can carry
 * them to later pages.
 */
package com.tordanor.android.base_core.paging.default_environment

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingRequestEngine
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper

class PagingCategoryItemRequestEngine(private val requestOptions: PagingCategoryItemRequestOptions,
                                      private val request: suspend (currentPage: Int, listOfItems: List<CategoryRowPagingItem>, isNeedSeeAll: Boolean, isStart: Boolean, isEnd: Boolean, countInView: Int) -> PagingWrapper<CategoryContentItem>,
                                      private val items: List<CategoryRowPagingItem>) : PagingRequestEngine<CategoryContentItem>(requestOptions) {

    /**
     * Page 0 counts as the start. The end flag from the options applies only to the first request;
     * loop requests work it out again from the re-chunked pages.
     */
    override suspend fun invokeRequest(currentPage: Int, itemCount: Int, deletedItems: List<Int>): PagingWrapper<CategoryContentItem> {
        val localDeletedItems = mutableListOf<Int>().apply { addAll(deletedItems) }
        val firstRequest = currentPage == 0
        val lastRequest = currentPage == requestOptions.lastPageIndex
        val isNeedSeeAll = requestOptions.isNeedSeeAll

        val ready: MutableList<CategoryContentItem> = arrayListOf()

        // With no known deletions the precomputed page is used. Otherwise the remaining items are
        // re-chunked, so later rows shift forward. For example, with a page size of 3, items 1..7
        // and deleted [2], page 0 becomes [1,3,4] and page 1 becomes [5,6,7]. A missing page gives
        // an empty list.
        var listItems: List<CategoryRowPagingItem> = if (deletedItems.isEmpty()) requestOptions.categoriesByPage[currentPage]
                ?: emptyList() else formPages(removeEmpty(deletedItems)).get(currentPage)
                ?: emptyList()
        var response = request.invoke(currentPage, listItems, isNeedSeeAll, firstRequest, lastRequest, requestOptions.totalCount)

        ready.addAll(response.content)
        localDeletedItems.addAll(response.listOfDeletedIds)

        // Re-request the page while deleted items keep it short of a full page
        while (response.listOfDeletedIds.isNotEmpty() &&
                !response.isEnd &&
                ready.size < ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL) {

            val filesFiltered = removeEmpty(localDeletedItems)
            val pages = formPages(filesFiltered)

            val files = pages.get(currentPage) ?: emptyList()
            // Rows already returned are skipped, matched by both id and the sub-category flag, so
            // the refilled page does not repeat content.
            val withoutReady = filterLoaded(files, ready)

            // The map keeps insertion order, so the last key is the highest page index. With no
            // remaining items the current page counts as the last.
            val isGlobalHaveNextPages = pages.keys.lastOrNull() ?: currentPage
            response = request.invoke(currentPage, withoutReady, isNeedSeeAll, firstRequest, currentPage == isGlobalHaveNextPages, filesFiltered.size)
            ready.addAll(response.content)
            localDeletedItems.addAll(response.listOfDeletedIds)
        }

        // Removes every occurrence of the caller's ids, leaving only the deletions found during
        // this call.
        localDeletedItems.removeAll(deletedItems)

        // The last response is replaced only when new deletions appeared. Its content then becomes
        // everything gathered across the requests, and a success wrapper turns off the next-page
        // retry.
        if (localDeletedItems.isNotEmpty()) {
            response = if (response is SuccessPagingWrapper) {
                SuccessPagingWrapper(
                        response.isStart,
                        response.isEnd,
                        ready,
                        currentPage,
                        response.totalCount,
                        isNeedTryLoadNextPage = false,
                        listOfDeletedIds = localDeletedItems
                )
            } else {
                ErrorPagingWrapper(currentPage, localDeletedItems, response.isEnd, content = ready)
            }
        }

        return response
    }

    private fun filterLoaded(files: List<CategoryRowPagingItem>, ready: List<CategoryContentItem>): List<CategoryRowPagingItem> {
        return files.filter { item -> ready.none { loadedItem -> item.id == loadedItem.id && item.isSubCategoryContent == loadedItem.isSubCategoryItems } }
    }

    private fun formPages(
            files: List<CategoryRowPagingItem>
    ): Map<Int, List<CategoryRowPagingItem>> {
        val deletedPages = files.chunked(ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL)
                .withIndex()
                .associate { (index, files) ->
                    index to files
                }
        return deletedPages
    }

    /**
     * Compares ids only, so a row and a sub-category entry that share an id are both removed.
     */
    private fun removeEmpty(deletedItems: List<Int>): List<CategoryRowPagingItem> {
        return items.filter { item ->
            !deletedItems.contains(item.id)
        }
    }

    override val specialId: Int? get() {
        return null
    }

    override val sourceDataType: SourceDataType? get() {
        return null
    }
}
