package com.tordanor.android.base_core.paging

/** How a paged list loads: items per page, how early the next page is fetched, and whether unloaded items show as placeholders. */
interface PagingOptions {
    val pageSize: Int
    val prefetchDistance: Int
    val isWithPlaceHolders: Boolean
}
