/*
 * Holds TV show paging sizes and a builder for the request that fetches the first page.
 */
package com.tordanor.android.base_core.domain.tv_show;

import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues;
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowModelKt {
    public static final int TV_SHOW_DEFAULT_ID = 0;
    public static final int TV_SHOW_LAST_ADDED_SIZE = 36;
    /**
     * Same value as TV_SHOW_LAST_ADDED_SIZE; formDefaultZeroPageRequestModel uses this one, so
     * changing it changes the first-page size.
     */
    public static final int TV_SHOW_PAGE_SIZE = 36;
    public static final int TV_SHOW_ROW_PAGE_SIZE = 5;
    public static final int TV_SHOW_RECOMMENDED_PAGE_SIZE = 12;

    /**
     * Builds page zero with TV_SHOW_PAGE_SIZE (36) items, newest updates first. The value categoryId
     * is passed through unchanged.
     */
    public static final TvShowRequestModel formDefaultZeroPageRequestModel(int categoryId, SearchData searchData) {
        // A null searchData throws here, before any request is built.
        Intrinsics.checkNotNullParameter(searchData, "searchData");
        // The arguments follow the TvShowRequestModel constructor order: page size 36, page 0,
        // search data, a sort on updated time descending, the category id, and then a false flag.
        return new TvShowRequestModel(TV_SHOW_PAGE_SIZE, 0,
                searchData, new TvShowSort(BaseSortByValues.UPDATEDTIME.getValue(), BaseSortOrderValues.DESC.getValue()), categoryId, false);
    }
}
