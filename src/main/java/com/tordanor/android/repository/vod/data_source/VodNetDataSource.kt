/*
 * Passes movie-list requests to the server gateway, logging the page size, category and search
 * text before each call.
 */
package com.tordanor.android.repository.vod.data_source

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.repository.gateways.net.ApiGet

/** Movie requests to the server; the DI factory assigns api. */
class VodNetDataSource {
    /**
     * Must be assigned before getMovieList runs, since reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var api: ApiGet

    suspend fun getMovieList(page: String, loadSize: String, categoryId: String, searchStr: SearchData, withTvod: Boolean, withSvod: Boolean): DataResult<Content<Movie>?> {
        SPlog.d("Search", "loadSize $loadSize categoryId $categoryId searchStr $searchStr")
        // The gateway's result is returned as is, with nothing added or changed here.
        return api.getMoviePage(page, loadSize, categoryId, searchStr, withTvod, withSvod)
    }
}
