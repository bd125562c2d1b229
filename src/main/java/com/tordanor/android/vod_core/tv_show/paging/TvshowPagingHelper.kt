/*
 * Builds or reuses paging sources for show lists, for one show's seasons and for one season's
 * episodes. Each entry point forms a key and looks it up in pagingObjectsStorage. A new request
 * engine and PagingSourceImpl are built only when nothing is cached under that key, or, for show
 * lists, when a clear is asked. A new source is stored under the key and sent on the given scope,
 * while a cached one is sent as it is. Seasons and episodes go through
 * PagingTvShowItemsRequestEngine, which turns each page into a TvShowRequestModel for the caller's
 * lambda.
 */
package com.tordanor.android.vod_core.tv_show.paging

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingRequestEngine
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.RequestOptions
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions

// Pages one show's seasons or episodes: each page is asked of request as a TvShowRequestModel
class PagingTvShowItemsRequestEngine<T : Any>(
    options: RequestOptions,
    private val searchData: SearchData,
    private val sort: TvShowSort,
    additionalKeys: Map<String, String>,
    // the show's id: the screens match a seasons or episodes source to its show by it
    override val specialId: Int?,
    private val request: suspend (TvShowRequestModel) -> Any
) : PagingRequestEngine<T>(options, additionalKeys) {
    override val sourceDataType: SourceDataType? = null
    /**
     * The model holds pageSize, page, search and sort, and listOfDeletedIds is not passed on. The
     * lambda must return a PagingWrapper or the cast throws. Only the wrapper class is checked at
     * runtime, not its element type T.
     */
    override suspend fun invokeRequest(page: Int, pageSize: Int, listOfDeletedIds: List<Int>): PagingWrapper<T> =
        request(TvShowRequestModel(pageSize, page, searchData, sort)) as PagingWrapper<T>
}

fun getTvShowTypePaging(
    pagingEngine: PagingEngine<BaseIdEntity>,
    categoryID: Int,
    searchData: SearchData,
    coroutineScope: DefaultDomainScope,
    dataSourceType: SourceDataType,
    // null: the server's default order
    sort: TvShowSort?,
    requestImpl: suspend (TvShowRequestModel, SourceDataType) -> Any,
    isNeedClear: Boolean,
    restoreSelectedTvShowItemLambda: ((BaseIdEntity) -> Unit)? = null,
    pipTvShowFavoriteRefresherItem: Int? = null
): Unit = with(pagingEngine) {
    val viewId = categoryID
    val scope = coroutineScope
    val dataType = dataSourceType
    val removePrevParams = isNeedClear

    // The key is built from the category id, the TvShow request type, the search string ("" when
    // null) and the data type, so each combination gets its own source.
    val handlerKey = formDefaultPagingKey(
        viewId.toString(), PagingRequestType.TvShow.toString(), searchData.searchString ?: "", dataType
    )
    val pagingSource: PagingSource<BaseIdEntity>? = pagingObjectsStorage.get(handlerKey)
    // A cached source is dropped in favour of a new one when isNeedClear is true.
    // removeNotValidPaging runs for this data type before the new source is built.
    if (pagingSource == null || removePrevParams) {
        removeNotValidPaging(dataType)
        // A null sort falls back to updated time, descending.
        val dataParams = PagingTvShowRequestOptions(
            searchData, sort ?: TvShowSort(BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value), viewId,
            threads, PagingRequestType.TvShow, dataType, handlerKey
        )
        var contentIdFilterValue: Int? = null
        // Only the bundle type adds a filter, the bundle item's id under "bundleIdKey". Other
        // types, or a missing bundle item, give an empty map.
        if (dataType is SourceDataType.TvShowBundleType) {
            contentIdFilterValue = dataType.bundleItem?.id
        }
        val additionalFilters: Map<String, String> = if (contentIdFilterValue != null) mapOf("bundleIdKey" to contentIdFilterValue.toString()) else mapOf()
        // A two-argument suspend lambda is a Function3 on the JVM, with the continuation as its
        // third argument, so it is passed on in that raw form.
        val pagingRequestEngine = PagingTvShowRequestEngine(dataParams, requestImpl as Function3<*, *, *, *>, additionalFilters)
        val searchString = searchData.searchString

        // A global search with a non-empty string gets DefaultPagingOptions(10_000). An empty or
        // null string, or a non-global search, gets the defaults.
        val pagingPlugin = if (searchData.isGlobalSearch && searchString != null && searchString.isNotEmpty()) {
            DefaultPagingOptions(10_000)
        } else {
            DefaultPagingOptions()
        }
        // With no favourite refresher item given, 0 is passed.
        val pagingSourceImpl =
            PagingSourceImpl<BaseIdEntity>(pagingRequestEngine as PagingRequestEngine<BaseIdEntity>, pagingPlugin, TvShow::class.java, pipTvShowFavoriteRefresherItem ?: 0, restoreSelectedTvShowItemLambda)
        // The source is stored before it is sent, so the next call with the same key reuses it.
        pagingObjectsStorage.put(handlerKey, pagingSourceImpl)
        sendObject(pagingSourceImpl, scope)
    } else {
        // A reused source keeps the sort and filters it was built with, and a different sort
        // passed now is ignored unless isNeedClear is set.
        sendObject(pagingSource, scope)
    }
}


fun getTvShowEpisodeTypePaging(
    pagingEngine: PagingEngine<BaseIdEntity>,
    tvShowID: Int,
    searchData: SearchData,
    coroutineScope: DefaultDomainScope,
    sort: TvShowSort,
    seasonId: Int?,
    requestImpl: suspend (TvShowRequestModel, Int, Int?) -> Any
): Unit = with(pagingEngine) {
    val viewAdapterHashCode = tvShowID
    val scope = coroutineScope
    val sortObject = sort
    // The key joins the show id, the episodes type, searchData's string form and the season id. A
    // null season id becomes "null", and sort is not part of the key.
    val handlerKey = "${viewAdapterHashCode}${PagingRequestType.TvShowEpisodes}${searchData}${seasonId?.toString()}"
    val pagingSource: PagingSource<BaseIdEntity>? = pagingObjectsStorage.get(handlerKey)
    if (pagingSource == null) {
        val dataParams = PagingTvShowEpisodeRequestOptions(
            searchData, sortObject, threads,
            PagingRequestType.TvShowEpisodes, viewAdapterHashCode, seasonId, handlerKey
        )

        // A null seasonId is sent as the string "null".
        val customFilters = mapOf("SeasonId" to seasonId.toString())
        // The lambda binds tvShowID and seasonId, so each page request only adds the model.
        val pagingEngine = PagingTvShowItemsRequestEngine<BaseIdEntity>(dataParams, searchData, sortObject, customFilters, tvShowID) { requestImpl(it, tvShowID, seasonId) }
        // The engine's own pagingOptions are used, with no refresher item and no restore lambda.
        val pagingSourceImpl = PagingSourceImpl<BaseIdEntity>(pagingEngine, pagingOptions, TvShowEpisode::class.java, null, null)
        pagingObjectsStorage.put(handlerKey, pagingSourceImpl)
        sendObject(pagingSourceImpl, scope)
    } else {
        sendObject(pagingSource, scope)
    }
}

// The seasons of one show, one cached source per show and search
fun getTvShowEpisodeSeasonPaging(
    pagingEngine: PagingEngine<BaseIdEntity>,
    tvShowID: Int,
    searchData: SearchData,
    scope: DefaultDomainScope,
    sort: TvShowSort,
    request: suspend (TvShowRequestModel, Int) -> Any
): Unit = with(pagingEngine) {
    // The key is the show id, the seasons type and searchData's string form. Sort is left out, so
    // a second call with another sort gets the cached source.
    val handlerKey = "${tvShowID}${PagingRequestType.TvShowSeasons}${searchData}"
    val pagingSource: PagingSource<BaseIdEntity>? = pagingObjectsStorage.get(handlerKey)
    if (pagingSource == null) {
        val dataParams = PagingTvShowSeasonRequestOptions(searchData, sort, threads, PagingRequestType.TvShowSeasons, tvShowID, handlerKey)
        // Seasons carry no extra filters, and the show id is bound into each page request.
        val requestEngine = PagingTvShowItemsRequestEngine<BaseIdEntity>(dataParams, searchData, sort, emptyMap(), tvShowID) { request(it, tvShowID) }
        val pagingSourceImpl = PagingSourceImpl<BaseIdEntity>(requestEngine, pagingOptions, TvShowSeason::class.java, null, null)
        pagingObjectsStorage.put(handlerKey, pagingSourceImpl)
        sendObject(pagingSourceImpl, scope)
    } else {
        sendObject(pagingSource, scope)
    }
}
