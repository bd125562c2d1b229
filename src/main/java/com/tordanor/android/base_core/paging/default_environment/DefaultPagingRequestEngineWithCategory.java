/*
 * Adapts a nine-argument request function to PagingRequestEngine for a single category. Each call
 * passes the page, the page size, the category, the query and the data type from the options. It
 * also passes the preset stub items for that page, the fixed total element and page counts, and
 * the continuation. No additional keys are given to the superclass.
 */
package com.tordanor.android.base_core.paging.default_environment;

import com.tordanor.android.base_core.domain.BaseCategory;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.paging.PagingRequestEngine;
import com.tordanor.android.base_core.paging.PagingWrapper;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function9;
import kotlin.collections.MapsKt;

public final class DefaultPagingRequestEngineWithCategory<T> extends PagingRequestEngine<T> {

    private final DefaultRequestOptionsWithCategory options;
    private final int totalElements;
    private final int totalPages;
    private final Function9 request;
    /**
     * Page index to preset items. It may be null, and is stored as given, not copied.
     */
    private final Map<Integer, List<T>> stubItemsByPages;

    public DefaultPagingRequestEngineWithCategory(DefaultRequestOptionsWithCategory options, Function9 pagingRequest, Map<Integer, ? extends List<? extends T>> stubItemsByPages, int totalPages, int totalElements) {
        // An empty map is passed, so this engine carries no additional keys.
        super(options, MapsKt.emptyMap());
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(pagingRequest, "request");
        this.options = options;
        this.request = pagingRequest;
        this.stubItemsByPages = (Map) stubItemsByPages;
        this.totalPages = totalPages;
        this.totalElements = totalElements;
    }

    public SourceDataType getSourceDataType() {
        return this.options.getDataType();
    }

    public Integer getSpecialId() {
        // The special id comes from the category's own id.
        return this.options.getCategory().getId();
    }

    public Object invokeRequest(int page, int pageSize, List<Integer> ignoredIds, Continuation<? super PagingWrapper<T>> continuation) {
        Function9 function9 = this.request;
        Integer boxInt = Boxing.boxInt(page);
        Integer boxInt2 = Boxing.boxInt(pageSize);
        BaseCategory category = this.options.getCategory();
        SearchData q = this.options.getQ();
        SourceDataType dataType = this.options.getDataType();
        Map<Integer, List<T>> map = this.stubItemsByPages;
        // get(page) autoboxes the page to an Integer key, so page 2 looks up key 2. A null map or
        // a missing page passes null as the stub. totalElements and totalPages are sent unchanged
        // on every call.
        return function9.invoke(boxInt, boxInt2, category, q, dataType, map != null ? map.get(page) : null, Boxing.boxInt(this.totalElements), Boxing.boxInt(this.totalPages), continuation);
    }

}
