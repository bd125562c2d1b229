/*
 * Adapts PagingTvShowRequestOptions into calls of a supplied three-argument request function. For
 * each page it builds a TvShowRequestModel from the page offset and limit plus the stored query,
 * sort and category id. It then passes that model and the source data type to the function. The
 * category id and source data type are also exposed through getSpecialId and getSourceDataType.
 */
package com.tordanor.android.vod_core.tv_show.paging;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel;
import com.tordanor.android.base_core.paging.PagingRequestEngine;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class PagingTvShowRequestEngine extends PagingRequestEngine {
    public final PagingTvShowRequestOptions requestOptions;
    public final Function3 request;

    public PagingTvShowRequestEngine(PagingTvShowRequestOptions requestOptions, Function3 request, Map pagingExpectedKeys) {
        // The base engine receives requestOptions and pagingExpectedKeys, and only request is
        // null-checked here.
        super(requestOptions, pagingExpectedKeys);
        Intrinsics.checkNotNullParameter(request, "request");
        this.request = request;
        this.requestOptions = requestOptions;
    }

    public Object invokeRequest(int offset, int limit, List categories, Continuation $completion) {
        // The model takes limit before offset, the reverse of this method's parameters. Its last
        // argument is true only when sourceDataType equals TvShowFavoriteType.INSTANCE.
        TvShowRequestModel requestModel = new TvShowRequestModel(limit, offset, this.requestOptions.q, this.requestOptions.sort, this.requestOptions.categoryId, Intrinsics.areEqual(SourceDataType.TvShowFavoriteType.INSTANCE, this.requestOptions.sourceDataType));
        // Returns whatever the function returns. Passing $completion lets the call suspend as a
        // coroutine.
        return this.request.invoke(requestModel, this.requestOptions.sourceDataType, $completion);
    }

    public Integer getSpecialId() {
        // Boxes the primitive categoryId, so the result is never null.
        return this.requestOptions.categoryId;
    }

    public SourceDataType getSourceDataType() {
        return this.requestOptions.sourceDataType;
    }
}
