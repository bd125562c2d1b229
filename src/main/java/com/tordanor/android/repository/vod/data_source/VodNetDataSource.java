/*
 * A network source for paged movie lists. It logs each request under the "Search" tag and forwards
 * every argument unchanged to the api gateway, returning the gateway's result as is.
 */
package com.tordanor.android.repository.vod.data_source;

import androidx.compose.ui.unit.FontScaling$_CC;

import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.repository.gateways.net.ApiGet;
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl$getMovieList$2;

public final class VodNetDataSource {
    public ApiGet api;

    /**
     * The page, size and category values arrive as strings and are neither parsed nor checked
     * here. `api` must be assigned before the first call, because it is dereferenced without a
     * check.
     */
    public final Object getMovieList(String page, String loadSize, String categoryId, SearchData searchStr, boolean withTvod, boolean withSvod, VodRepositoryImpl$getMovieList$2 continuation) {
        SPlog.INSTANCE.d("Search", FontScaling$_CC.m("loadSize ", loadSize, " categoryId ", categoryId, " searchStr ").append(searchStr).toString());
        return this.api.getMoviePage(page, loadSize, categoryId, searchStr, withTvod, withSvod, continuation);
    }
}
