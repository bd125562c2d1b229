/*
 * Bundles one paged TV show query: page size and number, search data, sort, category and a
 * favorites-only flag.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.global_search.SearchData

data class TvShowRequestModel(
    val count: Int,
    val page: Int,
    val searchData: SearchData,
    val sort: TvShowSort,
    val categoryId: Int = 0,
    val isOnlyFavorite: Boolean = false
)
