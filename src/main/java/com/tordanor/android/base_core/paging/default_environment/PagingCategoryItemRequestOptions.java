/*
 * Request options for paging category rows. Besides thread count, request type and identity key,
 * they carry rows already grouped by page index, a total count, a see-all flag and the last page
 * index. Only the three object arguments are null-checked; the int fields accept any value,
 * including negatives, and nothing checks that totalCount or lastPageIndex agree with the map's
 * keys.
 */
package com.tordanor.android.base_core.paging.default_environment;

import com.tordanor.android.base_core.domain.CategoryRowPagingItem;
import com.tordanor.android.base_core.paging.PagingRequestType;
import com.tordanor.android.base_core.paging.RequestOptions;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PagingCategoryItemRequestOptions implements RequestOptions {
    private final int threads;
    private final PagingRequestType pagingRequestType;
    /**
     * Maps a page index to the rows for that page.
     */
    private final Map<Integer, List<CategoryRowPagingItem>> categoriesByPage;
    private final int totalCount;
    private final boolean isNeedSeeAll;
    private final int lastPageIndex;
    private final String identityKey;

    public PagingCategoryItemRequestOptions(int threads, PagingRequestType pagingRequestType, Map<Integer, ? extends List<CategoryRowPagingItem>> categoriesByPage, int totalCount, boolean isNeedSeeAll, int lastPageIndex, String identityKey) {
        Intrinsics.checkNotNullParameter(pagingRequestType, "pagingRequestType");
        Intrinsics.checkNotNullParameter(categoriesByPage, "categoriesByPage");
        Intrinsics.checkNotNullParameter(identityKey, "identityKey");
        this.threads = threads;
        this.pagingRequestType = pagingRequestType;
        // The cast only drops the wildcard. The caller's map is kept by reference, so later
        // changes to it show through getCategoriesByPage.
        this.categoriesByPage = (Map) categoriesByPage;
        this.totalCount = totalCount;
        this.isNeedSeeAll = isNeedSeeAll;
        this.lastPageIndex = lastPageIndex;
        this.identityKey = identityKey;
    }

    public int getThreads() {
        return this.threads;
    }

    public PagingRequestType getPagingRequestType() {
        return this.pagingRequestType;
    }

    public final Map<Integer, List<CategoryRowPagingItem>> getCategoriesByPage() {
        return this.categoriesByPage;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final boolean isNeedSeeAll() {
        return this.isNeedSeeAll;
    }

    public final int getLastPageIndex() {
        return this.lastPageIndex;
    }

    public String getIdentityKey() {
        return this.identityKey;
    }

}
