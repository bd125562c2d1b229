/*
 * Immutable options for paging live-event category rows. It holds a map from page index to that
 * page's categories, the total count, the last page index and an identity key. The request engine
 * looks up each page's categories here and compares the page number with lastPageIndex to flag the
 * final page.
 */
package com.tordanor.android.live_events_core.paging;

import com.tordanor.android.base_core.paging.PagingRequestType;
import com.tordanor.android.base_core.paging.RequestOptions;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PagingLiveEventsRowsRequestOptions implements RequestOptions {
    public final int threads;
    public final PagingRequestType pagingRequestType;
    public final Map categoriesByPage;
    public final int totalCount;
    public final boolean isNeedSeeAll;
    public final int lastPageIndex;
    public final String identityKey;

    public PagingLiveEventsRowsRequestOptions(PagingRequestType.Category pagingRequestType, Map categoriesByPage,
            int totalCount, int lastPageIndex, String identityKey) {
        Intrinsics.checkNotNullParameter(pagingRequestType, "pagingRequestType");
        Intrinsics.checkNotNullParameter(identityKey, "identityKey");
        // The thread count and the see-all flag are fixed at 4 and true for every instance rather
        // than taken from the caller.
        threads = 4;
        this.pagingRequestType = pagingRequestType;
        this.categoriesByPage = categoriesByPage;
        this.totalCount = totalCount;
        isNeedSeeAll = true;
        this.lastPageIndex = lastPageIndex;
        this.identityKey = identityKey;
    }

    @Override
    public final String getIdentityKey() {
        return identityKey;
    }

    @Override
    public final PagingRequestType getPagingRequestType() {
        return pagingRequestType;
    }

    @Override
    public final int getThreads() {
        return threads;
    }
}
