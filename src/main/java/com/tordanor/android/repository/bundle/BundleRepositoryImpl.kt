/*
 * Serves bundle requests by calling the API held by the injected network source. The list call
 * passes its result through unchanged, while the single-bundle calls fetch one bundle by id and
 * return either the caller's refreshed item or the fetched bundle.
 */
package com.tordanor.android.repository.bundle

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel

internal class BundleRepositoryImpl(private val netSource: BundleNetSource) : BundleRepository {

    override suspend fun getBundles(model: BaseRequestModel, sourceType: SourceDataType): DataResult<Content<BundleItem>?> {
        return netSource.api.getChannelsBundle(model, sourceType)
    }

    override suspend fun updateSingleBundle(item: BundleItem, sourceType: SourceDataType): DataResult<BundleItem> {
        val apiResult = netSource.api.getSingleBundleById(item.id, sourceType)

        // Only purchaseInfo is copied onto the caller's item, which is changed in place; when the
        // fetch returns no data it becomes null, and the request's status is still passed on.
        item.purchaseInfo = apiResult.data?.purchaseInfo
        return DataResult(apiResult.requestStatus, item)
    }

    override suspend fun updateSingleBundleById(id: Int, sourceType: SourceDataType): DataResult<BundleItem?> {
        val apiResult = netSource.api.getSingleBundleById(id, sourceType)
        return DataResult(apiResult.requestStatus, apiResult.data)
    }
}
