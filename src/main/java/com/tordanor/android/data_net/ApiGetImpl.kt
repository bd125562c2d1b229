package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.live_event.LiveEventResponse
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.tv.transformToLiveEvents
import com.tordanor.android.data_net.vods.transformToMovies
import com.tordanor.android.repository.gateways.net.ApiGet
import retrofit2.Response

class ApiGetImpl(
    private var appCertificateProvider: AppCertificateProvider,
    private val beginServerUrl: String,
    private val announcementsProcessing: AnnouncementsProcessing,
    private val coreSystemProvider: SystemProvider

    ) : ApiGet {

    private var isRedirectUrlActive = false
    private var api: Api
    private var apiQR: Api

    /**
     * Both clients use the same base URL. apiQR differs only in its longer timeout of 60.
     */
    init {
        api = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider)
        apiQR = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider, timeout = 60)
        QAUtils.onUrlWasChanged(getResultUrl())
    }

    private fun <T> createRequestErrorResult(response: Response<PayloadContainerResponse<T>>): RequestStatus.ERROR {
        val code = response.raw().code
        // A non-200 response is classified by its HTTP code. A 200 that still failed is classified
        // by the errorCode in the body.
        if (code != 200) {
            val convertInnerError = InternalErrorConvert.convert(code.toString())
            // When the device has no subscriber, the stored cookies are dropped before the error
            // is returned.
            if (convertInnerError == InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER) {
                ApiProvider.clearCookie()
            }
            checkForRiseReLoginFlagInCaseOfNoSession(convertInnerError)
            return RequestStatus.ERROR(errorMessage = response.raw().message.orEmpty(), errorCode = response.raw().code.toString(), errorInnerCode = null, inputData = null,
                    internalErrorResult = convertInnerError, responseItem = null, throwable = null)
        } else {
            val body = response.body()
            // A missing body or error code becomes the string "null" here, because Any?.toString()
            // returns "null" for null.
            val errorCode = body?.errorCode.toString()
            return RequestStatus.ERROR(errorMessage = body?.message.orEmpty(), errorCode = response.raw().code.toString(), errorInnerCode = errorCode, inputData = null,
                    internalErrorResult = InternalErrorConvert.convert(body?.errorCode), responseItem = null, throwable = null)
        }
    }

    /**
     * T is reified so the TypeToken below keeps the real payload type for Gson instead of an
     * erased one.
     */
    private inline fun <reified T> createRequestErrorResultNew(response: Response<PayloadContainerResponse<T>>, errorContainerResponse: PayloadContainerResponse<T>? = null, isPhoneConfirm: Boolean = false): RequestStatus.ERROR {
        var container = errorContainerResponse
        // If the error body is missing or can't be parsed, container stays null and convertNewType
        // gets a null error code.
        try {
            if (errorContainerResponse == null) {
                val gson = Gson()
                container = gson.fromJson(response.errorBody()?.string(), object : TypeToken<PayloadContainerResponse<T>>() {}.type)
            }
        } catch (ex: Exception) {
        }
        var internalError = InternalErrorConvert.convertNewType(response.raw().code.toString(), container?.errorCode)
        // On the phone-confirm path, the subscriber phone error is reported as the generic phone
        // error.
        if (isPhoneConfirm && internalError == InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID) {
            internalError = InternalErrorResult.PHONE_NUMBER_NOT_VALID
        }
        return RequestStatus.ERROR(errorMessage = response.raw().message.orEmpty(), errorCode = response.raw().code.toString(), errorInnerCode = errorContainerResponse?.errorCode, inputData = null,
                internalErrorResult = internalError, responseItem = null, throwable = null)
    }

    /**
     * Null arguments are left out, so the server sees only the parameters the caller set.
     */
    private fun formBasePagingQueryMap(page: Int?, count: Int?, sortBy: String?, sortOrder: String?, channelId: Int?): MutableMap<String, String> {
        val map = HashMap<String, String>()
        if (page != null) map["page"] = page.toString()
        if (count != null) map["count"] = count.toString()
        if (sortBy != null) map["sort-by"] = sortBy
        if (sortOrder != null) map["sort-order"] = sortOrder
        if (channelId != null) map["channelId"] = channelId.toString()
        return map
    }

    private fun formLibraryQueryMap(page: Int?, count: Int?, rented: Boolean?, purchased: Boolean?): MutableMap<String, String> {
        val map = HashMap<String, String>()
        if (page != null) map["page"] = page.toString()
        if (count != null) map["count"] = count.toString()
        if (rented != null) map["rented"] = rented.toString()
        if (purchased != null) map["purchased"] = purchased.toString()
        return map
    }

    private fun formLiveEventsQueryMap(page: Int, count: Int, onlyRecorded: Boolean, sortBy: String, sortOrder: String, status: LiveEventStatus, title: String): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["count"] = count.toString()
        // This flag is derived from status and is true only for ENDED.
        map["only-recorded"] = (status == LiveEventStatus.ENDED).toString()
        map["status"] = status.name
        map["sort-by"] = sortBy
        map["sort-order"] = sortOrder

        // An empty title is left out of the query instead of being sent blank.
        if (title.isNotEmpty()) {
            map["title"] = title
        }
        return map
    }

    // Pages through the search results by cursor until the last chunk or an error
    private suspend fun getLiveEventsFromGlobalSearch(value: String, ): DataResult<Content<LiveEvent>> {
        val liveEvents = mutableListOf<LiveEventResponse>()
        var cursor: String? = null
        var endedReached = false
        while (!endedReached) {
            val responseForGlobalSearch = api.doGlobalSearchByType(value, cursor, size = 100, type = "LIVE_EVENT")
            if (responseForGlobalSearch.raw().isSuccessful) {
                val body = responseForGlobalSearch.body()
                cursor = body?.payload?.liveEvents?.nextCursor
                // Paging stops when no next cursor comes back, or when the server marks the chunk
                // as last. For example, a cursor "c2" with last=false leads to one more request.
                endedReached = if (cursor.isNullOrEmpty()) {
                    true
                } else {
                    body?.payload?.liveEvents?.last == true
                }
                // The items are added after the stop check, so the final chunk's content is still
                // kept.
                body?.payload?.liveEvents?.content?.let { liveEvents.addAll(it) }
            } else {
                // A failed page ends paging, and the items gathered so far are still returned as
                // SUCCESS below.
                endedReached = true
                createRequestErrorResult(responseForGlobalSearch)
            }
        }

        // Sizes are the count actually gathered. For example, chunks of 100, 100 and 40 give
        // pageSize and totalSize 240.
        val successResult = transformToLiveEvents(ContentResponse(data = null, totalCount = null, hasNext = true, nextCursor = null, ended = true,
                content = liveEvents, pageSize = liveEvents.size, totalSize = liveEvents.size, last = null))

        val dataResult = DataResult(RequestStatus.SUCCESS, successResult)
        return dataResult
    }

    // Pages through the search results by cursor until the last chunk or an error
    private suspend fun getMoviesFromGlobalSearch(value: String, ): DataResult<Content<Movie>> {
        val liveEvents = mutableListOf<MovieContentItemResponse>()
        var cursor: String? = null
        var endedReached = false
        while (!endedReached) {
            val responseForGlobalSearch = api.doGlobalSearchByType(value, cursor, size = 100, type = "VOD")
            if (responseForGlobalSearch.raw().isSuccessful) {
                val body = responseForGlobalSearch.body()
                cursor = body?.payload?.vods?.nextCursor
                // Paging stops when no next cursor comes back, or when the server marks the chunk
                // as last.
                endedReached = if (cursor.isNullOrEmpty()) {
                    true
                } else {
                    body?.payload?.vods?.last == true
                }
                body?.payload?.vods?.content?.let { liveEvents.addAll(it) }
            } else {
                endedReached = true
                createRequestErrorResult(responseForGlobalSearch)
            }
        }
        val successResult = transformToMovies(ContentResponse(data = null, totalCount = null, hasNext = true, nextCursor = null, ended = true,
                content = liveEvents, pageSize = liveEvents.size, totalSize = liveEvents.size, last = null))
        return DataResult(RequestStatus.SUCCESS, successResult)
    }

    /**
     * A non-empty instance URL from the config wins. Otherwise the URL given at construction is
     * used.
     */
    private fun getResultUrl(): String {
        val instanceUrl = AppConfigProvider.config.instanceUrl
        return if (instanceUrl.isEmpty()) beginServerUrl else instanceUrl
    }
}
