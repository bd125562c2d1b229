/*
 * Index arithmetic for paging: page start positions, scroll thresholds for loading neighbours, and
 * an initial page-state map.
 */
package com.tordanor.android.base_core.paging;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PagingPageHelperKt {
    /**
     * No overflow check. For example page 3 with size 20 gives 60.
     */
    public static final int getStartPagePosition(int page, int pageSize) {
        return page * pageSize;
    }

    public static final boolean isNeedLoadNextPage(int end, int lastVisibleItemPosition, int visibleItemsCount) {
        // With end 100 and 10 visible items, this returns true once the last visible position
        // reaches 90.
        return lastVisibleItemPosition >= end - visibleItemsCount;
    }

    public static final boolean isNeedLoadPrevPage(int start, int firstVisibleItemPosition, int visibleItemsCount) {
        // With start 40 and 10 visible items, this returns true while the first visible position
        // is 50 or less.
        return firstVisibleItemPosition - visibleItemsCount <= start;
    }

    /**
     * Yields one PREPARED entry per chunk, in page order. For example 45 items with size 20 give
     * pages 0, 1 and 2. An empty list gives an empty map; chunked throws if pageSize is not
     * positive.
     */
    public static final <T> Map<Integer, PagingPageState> splitListByPages(List<? extends T> items, int pageSize) {
        Intrinsics.checkNotNullParameter(items, "items");
        Map<Integer, PagingPageState> pagesMap = new LinkedHashMap<>();
        int pageNumber = 0;
        Iterator iterator = CollectionsKt.chunked((Iterable) items, pageSize).iterator();

        while (iterator.hasNext()) {
            iterator.next();
            int nextPageNumber = pageNumber + 1;
            // Guards against the counter wrapping negative past Integer.MAX_VALUE.
            if (pageNumber < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            pagesMap.put(pageNumber, PagingPageState.PREPARED);
            pageNumber = nextPageNumber;
        }

        return pagesMap;
    }
}
