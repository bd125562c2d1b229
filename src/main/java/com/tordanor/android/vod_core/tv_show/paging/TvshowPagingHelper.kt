package com.tordanor.android.vod_core.tv_show.paging

import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.live_events_core.paging.PagingLiveEventsRequestEngine
import com.tordanor.android.vod_core.tv_show.TvShowEpisodeRequest
import com.tordanor.android.vod_core.tv_show.TvShowRequest

fun PagingEngine.getTvShowTypePaging(
    viewId: Int,
    searchData: SearchData,
    scope: DefaultDomainScope,
    dataType: SourceDataType,
    sort: TvShowSort = TvShowSort(BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value),
    request: TvShowRequest,
    removePrevParams: Boolean,
    readLinesCallback: ReadLinesCallback? = null,
    resultPageCount: Int? = null
) {
    // One cached source per view, request type, search text and data type. A null search string
    // counts as empty text.
    val handlerKey = formDefaultPagingKey(
        viewId.toString(), PagingRequestType.TvShow.toString(), searchData.searchString ?: "", dataType
    )
    val pagingSource: PagingSource<TvShow>? = pagingObjectsStorage.get(handlerKey)
    // removePrevParams forces a new source even when one is cached. The new source is stored under
    // the same key, replacing the old one.
    if (pagingSource == null || removePrevParams) {
        removeNotValidPaging(dataType)
        val dataParams = PagingTvShowRequestOptions(
            searchData, sort, viewId,
            threads = threads, requestType = PagingRequestType.TvShow, sourceDataType = dataType, pagingKey = handlerKey
        )
        var contentIdFilterValue: Int? = null
        // Only bundle sources filter by bundle id. A bundle source with no bundleItem gets no
        // filter.
        if (dataType is SourceDataType.TvShowBundleType) {
            contentIdFilterValue = dataType.bundleItem?.id
        }
        val additionalFilters: Map<String, String> = if (contentIdFilterValue != null) mapOf("bundleIdKey" to contentIdFilterValue.toString()) else mapOf()
        val pagingRequestEngine = PagingTvShowRequestEngine(dataParams, request, additionalFilters)
        val v = searchData.searchString

        // Only a global search with non-empty text gets DefaultPagingOptions(10_000). Everything
        // else uses the defaults.
        val pagingPlugin = if (searchData.isGlobalSearch && v != null && v.isNotEmpty()) {
            DefaultPagingOptions(10_000)
        } else {
            DefaultPagingOptions()
        }
        val pagingSourceImpl =
            PagingSourceImpl(pagingRequestEngine, pagingPlugin, TvShow::class.java, resultPageCount, readLinesCallback)
        pagingObjectsStorage.put(handlerKey, pagingSourceImpl)
        sendObject(pagingSourceImpl, scope)
    } else {
        sendObject(pagingSource, scope)
    }
}


fun PagingEngine.getTvShowEpisodeTypePaging(
    viewAdapterHashCode: Int,
    searchData: SearchData,
    scope: DefaultDomainScope,
    sortObject: TvShowSort,
    seasonId: Int?,
    request: TvShowEpisodeRequest
) {
    // There is no rebuild flag here, so once a source exists for this adapter, search data and
    // season, it is always reused.
    val handlerKey = "${viewAdapterHashCode}${PagingRequestType.TvShowEpisodes}${searchData}${seasonId?.toString()}"
    val pagingSource: PagingSource<TvShowEpisode>? = pagingObjectsStorage.get(handlerKey)
    if (pagingSource == null) {
        val dataParams = PagingTvShowEpisodeRequestOptions(
            searchData, sortObject, threads = threads,
            requestType = PagingRequestType.TvShowEpisodes, pagingKey = handlerKey, viewAdapterHashCode = viewAdapterHashCode, seasonId = seasonId
        )

        val customFilters = mapOf("SeasonId" to seasonId.toString())
        val pagingEngine = PagingLiveEventsRequestEngine(dataParams, request, customFilters)
        val pagingSourceImpl = PagingSourceImpl(pagingEngine, pagingOptions, TvShowEpisode::class.java, null, null)
        pagingObjectsStorage.put(handlerKey, pagingSourceImpl)
        sendObject(pagingSourceImpl, scope)
    } else {
        sendObject(pagingSource, scope)
    }
}
