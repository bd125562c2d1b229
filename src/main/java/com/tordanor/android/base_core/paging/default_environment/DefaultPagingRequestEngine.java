/*
 * Adapts a six-argument request function to PagingRequestEngine. Each page request is forwarded
 * with the page, the page size, and the category id, query and data type taken from
 * DefaultRequestOptions, plus the continuation.
 */
package com.tordanor.android.base_core.paging.default_environment;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.paging.PagingRequestEngine;
import com.tordanor.android.base_core.paging.PagingWrapper;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function6;

public final class DefaultPagingRequestEngine<T> extends PagingRequestEngine<T> {
    private final DefaultRequestOptions options;
    /**
     * Called with (page, pageSize, categoryId, q, dataType, continuation); its return value, a
     * result or a suspension marker, is returned unchanged.
     */
    private final Function6 request;

    public DefaultPagingRequestEngine(DefaultRequestOptions options, Function6 request, Map<String, String> additionalKeys) {
        // The null checks run after the super call, so the superclass receives the arguments
        // before they are checked.
        super(options, additionalKeys);
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(additionalKeys, "additionalKeys");
        this.options = options;
        this.request = request;
    }

    @Override
    public SourceDataType getSourceDataType() {
        return this.options.getDataType();
    }

    @Override
    public Integer getSpecialId() {
        // The category id is what identifies this engine as its special id.
        return options.getCategoryId();
    }

    @Override
    public Object invokeRequest(int page, int pageSize, List<Integer> ignoredIds, Continuation<? super PagingWrapper<T>> continuation) {
        return this.request.invoke(Boxing.boxInt(page), Boxing.boxInt(pageSize), Boxing.boxInt(this.options.getCategoryId()), this.options.getQ(), this.options.getDataType(), continuation);
    }

}
