/*
 * Adapts a bundle-fetching function to the paging framework. For each page, the engine builds a
 * request model from its fixed options and passes it, with the source data type and the
 * continuation, to the stored request function. The kind of model depends on the source type, and
 * setRequest can replace the function at any time.
 */
package com.tordanor.android.base_core.domain.bundles.paging;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel;
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel;
import com.tordanor.android.base_core.paging.PagingRequestEngine;
import com.tordanor.android.base_core.paging.PagingWrapper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.collections.MapsKt;

public final class PagingBundleRequestEngine extends PagingRequestEngine<BundleItem> {
    private final PagingBundleRequestOptions requestOptions;
    /**
     * Called with the request model, the source data type and the continuation, in that order.
     */
    private Function3 request;

    public PagingBundleRequestEngine(PagingBundleRequestOptions requestOptions, Function3 request) {
        // The second superclass parameter keeps its default.
        super(requestOptions, MapsKt.emptyMap());
        Intrinsics.checkNotNullParameter(requestOptions, "requestOptions");
        Intrinsics.checkNotNullParameter(request, "request");
        this.requestOptions = requestOptions;
        this.request = request;
    }

    private final BaseRequestModel formRequestModel(int page, int limit) {
        // Channels bundle sources get a ChannelsBundleRequestModel that also carries the special
        // channel id; every other source gets a plain BaseRequestModel. Both take the page, the
        // limit and the getValue results of the sort field and sort order.
        return (this.requestOptions.getSourceDataType() instanceof SourceDataType.ChannelsBundleType)
                ? new ChannelsBundleRequestModel(page, limit, this.requestOptions.getSortBy().getValue(), this.requestOptions.getSortOrder().getValue(), this.requestOptions.getSpecialChannelId())
                : new BaseRequestModel(page, limit, this.requestOptions.getSortBy().getValue(), this.requestOptions.getSortOrder().getValue());
    }

    @Override
    public Object invokeRequest(int page, int limit, List<Integer> list, Continuation<? super PagingWrapper<BundleItem>> continuation) {
        // Reads the request field at call time, so a function set through setRequest applies to
        // the next page that loads.
        return this.request.invoke(formRequestModel(page, limit), this.requestOptions.getSourceDataType(), continuation);
    }

    @Override
    public Integer getSpecialId() {
        // Narrows the source type's id to int before boxing it.
        return Integer.valueOf((int) this.requestOptions.getSourceDataType().getTypeId());
    }

    @Override
    public SourceDataType getSourceDataType() {
        return this.requestOptions.getSourceDataType();
    }

    public final Function3 getRequest() {
        return this.request;
    }

    public final void setRequest(Function3 request) {
        Intrinsics.checkNotNullParameter(request, "<set-?>");
        this.request = request;
    }
}
