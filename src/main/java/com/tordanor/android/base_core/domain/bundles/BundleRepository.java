/*
 * Declares the data source for bundles: fetch a page of bundles for a request and source type, or
 * refresh one bundle by object or by id. Each method delivers its DataResult through the
 * Continuation, following Kotlin's suspending-function calling convention.
 */
package com.tordanor.android.base_core.domain.bundles;

import com.tordanor.android.base_core.domain.Content;
import com.tordanor.android.base_core.domain.DataResult;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel;

import kotlin.coroutines.Continuation;

public interface BundleRepository {
    public Object getBundles(BaseRequestModel baseRequestModel, SourceDataType sourceDataType, Continuation<? super DataResult<Content<BundleItem>>> continuation);

    public Object updateSingleBundle(BundleItem bundleItem, SourceDataType sourceDataType, Continuation<? super DataResult<BundleItem>> continuation);

    public Object updateSingleBundleById(int id, SourceDataType sourceDataType, Continuation<? super DataResult<BundleItem>> continuation);
}
