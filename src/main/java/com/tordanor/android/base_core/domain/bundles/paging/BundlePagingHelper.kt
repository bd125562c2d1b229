/*
 * Builds or reuses a paging source of bundle items, keyed by channel, request type, sort settings
 * and data type, and hands it to the engine's sendObject. A source already in pagingObjectsStorage
 * is reused unless forceReload is set. Otherwise the engine first calls removeNotValidPaging, then
 * wraps the request options and the caller's worker in a PagingBundleRequestEngine. It then builds
 * a PagingSourceImpl with the page size, stores it under the key and sends it.
 */
package com.tordanor.android.base_core.domain.bundles.paging

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.paging.PagingWrapper
import kotlinx.coroutines.CoroutineScope

/** Loads one page of bundle items for a request model and data type. */
typealias BundleSuspendableWorker = suspend (requestModel: BaseRequestModel, dataType: SourceDataType) -> PagingWrapper<BundleItem>

fun PagingEngine<BundleItem>.getBundleItemTypePaging(
    specialChannelId: Int?,
    scope: CoroutineScope,
    dataType: SourceDataType,
    sortBy: BaseSortByValues,
    sortOrder: BaseSortOrderValues,
    pageSize: Int = ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
    request: BundleSuspendableWorker,
    forceReload: Boolean,
    callback: ((BundleItem) -> Unit)? = null,
    extraId: Int? = null
) {
    val pagingRequestType: PagingRequestType = PagingRequestType.BundleItem
    //some id to identify list
    val singletonKey: String =
        ("" + specialChannelId + pagingRequestType + sortBy.value + sortOrder.value + dataType.typeId)
    val pagingSource: PagingSource<BundleItem>? =
        pagingObjectsStorage[singletonKey] as PagingSource<BundleItem>?
    if (pagingSource != null && !forceReload) {
        sendObject(pagingSource, scope)
    } else {
        removeNotValidPaging(dataType)
        val requestOptions = PagingBundleRequestOptions(
            specialChannelId = specialChannelId, sortBy = sortBy, sortOrder = sortOrder,
            threads = threads, pagingRequestType = pagingRequestType, sourceDataType = dataType,
            identityKey = singletonKey
        )
        // The worker is passed on as a plain three-argument function type.
        val requestEngine = PagingBundleRequestEngine(requestOptions, request as Function3<*, *, *, *>)
        val pagingOptions = DefaultPagingOptions(pageSize)

        val responsePagingSource: PagingSourceImpl<BundleItem> = PagingSourceImpl(
            requestEngine, pagingOptions,
            BundleItem::class.java, extraId, callback
        )

        // Overwrites any earlier source stored under the same key, so later calls without
        // forceReload get this new one.
        pagingObjectsStorage[singletonKey] = responsePagingSource
        sendObject(responsePagingSource, scope)
    }
}
