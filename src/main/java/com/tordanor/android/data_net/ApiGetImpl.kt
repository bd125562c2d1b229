/*
 * Implements the ApiGet gateway on top of Retrofit. Most public methods send one request through
 * the Api client held in api, check the outcome and return a DataResult that pairs a RequestStatus
 * with domain objects built by the imported transform functions; the global search helpers instead
 * send a cursor-driven series of requests. Each method judges success in its own way: by the HTTP
 * status, by the body's status field equal to "OK", or by both. Failures become
 * RequestStatus.ERROR, carrying the HTTP code, a server error code read from the body or from the
 * error body parsed with Gson, and an InternalErrorResult produced by InternalErrorConvert. The
 * Api instances come from ApiProvider, built against a base url taken from configuration or from a
 * redirect, and they are rebuilt whenever that redirect state changes; login and logout paths set
 * or clear cookies through ApiProvider.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.ChatKeySet
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.FeaturesContentDTO
import com.tordanor.android.base_core.domain.IdDTO
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.RequestStatus.ERROR
import com.tordanor.android.base_core.domain.RequestStatus.SUCCESS
import com.tordanor.android.base_core.domain.ShopCartTokenDTO
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.base_core.domain.announcement.AnnouncementButtonType
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_core.domain.global_search.GlobalSearchDTO
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.login.FeaturesDataDto
import com.tordanor.android.base_core.domain.login.InitPhoneDataDTO
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_core.domain.login.entity.RegisterStatus
import com.tordanor.android.base_core.domain.login.entity.RegisterStatusKt.getRegisterStatusByValue
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.BannersNetResult
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.Vod
import com.tordanor.android.base_core.domain.parser.m3u8.BaseM3U8Manifest
import com.tordanor.android.base_core.domain.parser.m3u8.BaseM3u8Parser
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.push.PushToken
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.OldTvRewindData
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_net.banners.BannersMapperKt.transformToBannersContentEntities
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.UrlResponse
import com.tordanor.android.data_net.base.entity.requestBody.FavoriteBaseTypeRequestBody
import com.tordanor.android.data_net.base.entity.requestBody.WatchedFavoriteMovieTypeRequestBody
import com.tordanor.android.data_net.base.entity.BaseMapperKt.transform
import com.tordanor.android.data_net.bundles.BundleResponse
import com.tordanor.android.data_net.carousels.CarouselsMapperKt.transformToFeaturedCarouselContentEntities
import com.tordanor.android.data_net.catchups.MapperKt.transform
import com.tordanor.android.data_net.catchups.MapperKt.transformToProgrammeMap
import com.tordanor.android.data_net.epg.EpgRequest
import com.tordanor.android.data_net.global_search.GlobalSearchResponse
import com.tordanor.android.data_net.in_app_registration.request.ChangePasswordRequest
import com.tordanor.android.data_net.in_app_registration.request.ChangeUsernameRequest
import com.tordanor.android.data_net.in_app_registration.request.CheckRegisterRequestBody
import com.tordanor.android.data_net.in_app_registration.request.ConfirmResetPasswordRequestBody
import com.tordanor.android.data_net.in_app_registration.request.EmailRequestDto
import com.tordanor.android.data_net.in_app_registration.request.EmailVerificationDtoRequest
import com.tordanor.android.data_net.in_app_registration.request.IdRequestBody
import com.tordanor.android.data_net.in_app_registration.request.NewPasswordRequestBody
import com.tordanor.android.data_net.in_app_registration.request.SubscriberRequestBody
import com.tordanor.android.data_net.in_app_registration.response.ConfirmationEmailResponse
import com.tordanor.android.data_net.in_app_registration.response.FeaturesDataResponse
import com.tordanor.android.data_net.in_app_registration.response.RegisterStatusResponse
import com.tordanor.android.data_net.in_app_registration.response.SubscriberEntityResponse
import com.tordanor.android.data_net.live_event.LiveEventResponse
import com.tordanor.android.data_net.login.entity.InitPhoneEntityResponse
import com.tordanor.android.data_net.login.entity.LoginPayloadResponse
import com.tordanor.android.data_net.login.entity.LoginRequestData
import com.tordanor.android.data_net.login.entity.ProfileEntityResponse
import com.tordanor.android.data_net.login.entity.QrCodeEntityResponse
import com.tordanor.android.data_net.login.entity.ToAAccept
import com.tordanor.android.data_net.login.entity.UpdateProfileRequestBody
import com.tordanor.android.data_net.login.login_via_phone.DoLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.login_via_phone.InitLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.login_via_phone.NewCodeForLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.qr.QrCodeAwaitingDTORequest
import com.tordanor.android.data_net.login.qr.QrCodeGenerateDTORequest
import com.tordanor.android.data_net.login.qr.QrCodeLoginDTORequest
import com.tordanor.android.data_net.login.qr.QrCodeLoginDeviceInfoDTORequest
import com.tordanor.android.data_net.login.transform
import com.tordanor.android.data_net.login.transformToCode
import com.tordanor.android.data_net.login.transformToConfig
import com.tordanor.android.data_net.login.transformToCountries
import com.tordanor.android.data_net.login.transformToGlobSearchData
import com.tordanor.android.data_net.login.transformToPhoneData
import com.tordanor.android.data_net.login.transformToProfile
import com.tordanor.android.data_net.login.transformToProfiles
import com.tordanor.android.data_net.login.transformToQRData
import com.tordanor.android.data_net.login.transformToRegisterData
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.partners_content.PartnersProductMapperKt.transform
import com.tordanor.android.data_net.partners_content.PartnersProductMapperKt.transformToPartnersProduct
import com.tordanor.android.data_net.push.PushTokenEntity
import com.tordanor.android.data_net.tv.entity.RewindRequestChannelUrlBody
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse
import com.tordanor.android.data_net.tv.entity.MapperKt.transform
import com.tordanor.android.data_net.tv.entity.MapperKt.transformToChannelAndCategorIdsDTO
import com.tordanor.android.data_net.tv.MapperKt.transformToBundles
import com.tordanor.android.data_net.tv.MapperKt.transformToCatchUpUrl
import com.tordanor.android.data_net.tv.MapperKt.transformToChannels
import com.tordanor.android.data_net.tv.MapperKt.transformToLiveEvents
import com.tordanor.android.data_net.tv.MapperKt.transformToRewindTVUrlContainer
import com.tordanor.android.data_net.tv.MapperKt.transformToTVUrl
import com.tordanor.android.data_net.tv_shows.entity.TvShowEpisodeResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowSeasonResponse
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse
import com.tordanor.android.data_net.vods.VodContinueWatchingRequestBody
import com.tordanor.android.data_net.vods.VodMapperKt.transform
import com.tordanor.android.data_net.vods.VodMapperKt.transformToLiveEventUrl
import com.tordanor.android.data_net.vods.VodMapperKt.transformToMovie
import com.tordanor.android.data_net.vods.VodMapperKt.transformToMovieCategory
import com.tordanor.android.data_net.vods.VodMapperKt.transformToMovies
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShow
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShowCategory
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShowEpisode
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShowEpisodes
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShowSeason
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShowSeasons
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShowUrl
import com.tordanor.android.data_net.vods.VodMapperKt.transformToVodContinueWatching
import com.tordanor.android.login_core.entity.EmailConfirmationDto
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.gateways.net.ApiGet
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.vod_core.movies.entity.MovieUrl
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl
import java.lang.reflect.Type
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The four constructor values are handed unchanged to every ApiProvider.api call in this class, so
 * each rebuilt client gets the same certificates, announcement handling and system provider.
 * beginServerUrl is only the fallback base url used when the configured instance url is empty.
 */
class ApiGetImpl(
    private var appCertificateProvider: AppCertificateProvider,
    private val beginServerUrl: String,
    private val announcementsProcessing: AnnouncementsProcessing,
    private val coreSystemProvider: SystemProvider

    ) : ApiGet {

    /**
     * Set to true by redirect and back to false by resetRedirect and resetRedirectSuspend. While
     * it is true, reCreateApiMechanism ignores the url it is given and rebuilds against
     * ApiProvider.getServerUrl() instead.
     */
    private var isRedirectUrlActive = false
    /**
     * The client behind nearly every request. It is replaced by redirect, by both reset methods
     * and by reCreateApiMechanism, so each method reads it at the moment of the call and picks up
     * whichever base url is current then.
     */
    private var api: Api
    /**
     * A second client with the same base url, created with a 60 second timeout. In this class only
     * startQRScanningAwaiting sends requests through it.
     */
    private var apiQR: Api

    /**
     * Both clients must exist before any method runs, because neither field is nullable or
     * lateinit. They are built from getResultUrl, and the QA hook is then told which url is in
     * use.
     */
    init {
        api = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider)
        apiQR = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider, timeout = 60)
        QAUtils.onUrlWasChanged(getResultUrl())
    }

    /**
     * Builds an error status from a response in one of two ways. For any HTTP code other than
     * exactly 200 (including other 2xx codes such as 201), the code text alone is mapped by
     * InternalErrorConvert.convert and no server error code is recorded. For a 200 whose body
     * status is not "OK", the body's message and errorCode are used and the errorCode is mapped
     * instead. Several methods here call this helper even after a 2xx response, and they rely on
     * that second branch.
     */
    private fun <T> createRequestErrorResult(response: Response<PayloadContainerResponse<T>>): RequestStatus.ERROR {
        val code = response.raw().code
        if (code != 200) {
            val convertInnerError = InternalErrorConvert.convert(code.toString())
            // A device with no subscriber drops the stored cookies before the error is returned,
            // so the next request goes out without the old session.
            if (convertInnerError == InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER) {
                ApiProvider.clearCookie()
            }
            // Runs for non-200 responses only. The hook's body is empty in this class.
            checkForRiseReLoginFlagInCaseOfNoSession(convertInnerError)
            return RequestStatus.ERROR(message = response.raw().message.orEmpty(), receivedHTTPErrorCode = response.raw().code.toString(), receivedServerErrorCode = null,
                    internalError = convertInnerError, throwable = null)
        } else {
            // Reached only on HTTP 200, where Retrofit has parsed the body, so the server's own
            // message and errorCode describe the failure.
            val body = response.body()
            val errorCode = body?.errorCode.toString()
            return RequestStatus.ERROR(message = body?.message.orEmpty(), receivedHTTPErrorCode = response.raw().code.toString(), receivedServerErrorCode = errorCode,
                    internalError = InternalErrorConvert.convert(body?.errorCode), throwable = null)
        }
    }

    /**
     * Variant that takes an already-parsed error container, or parses the error body itself. A
     * parse failure is swallowed and leaves the container null. The reported server error code
     * comes only from the container passed in, while the container parsed here only affects the
     * internal error mapping.
     */
    private inline fun <reified T> createRequestErrorResultNew(response: Response<PayloadContainerResponse<T>>, errorContainerResponse: PayloadContainerResponse<T>? = null, isPhoneConfirm: Boolean = false): RequestStatus.ERROR {
        var container = errorContainerResponse
        try {
            if (errorContainerResponse == null) {
                val gson = Gson()
                // The anonymous TypeToken subclass, together with the reified T of this inline
                // function, keeps PayloadContainerResponse<T> fully typed at runtime, so Gson can
                // build the payload type rather than a raw map.
                container = gson.fromJson(response.errorBody()?.string(), object : TypeToken<PayloadContainerResponse<T>>() {}.type)
            }
        } catch (ex: Exception) {
        }
        // convertNewType combines the HTTP code text with the server error code. When parsing
        // failed, the server error code is null and only the HTTP code drives the result.
        var internalError = InternalErrorConvert.convertNewType(response.raw().code.toString(), container?.errorCode)
        // Phone confirmation flows get a narrower error: a generic invalid-subscriber-phone result
        // is reported as PHONE_NUMBER_NOT_VALID.
        if (isPhoneConfirm && internalError == InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID) {
            internalError = InternalErrorResult.PHONE_NUMBER_NOT_VALID
        }
        return RequestStatus.ERROR(message = response.raw().message.orEmpty(), receivedHTTPErrorCode = response.raw().code.toString(), receivedServerErrorCode = errorContainerResponse?.errorCode,
                internalError = internalError, throwable = null)
    }

    /**
     * Puts in the map only the arguments that are non-null, using the server's hyphenated query
     * names. For example, (0, 20, null, null, 5) gives {page=0, count=20, channelId=5} with no
     * sort keys. The map is a HashMap, so its iteration order is unspecified.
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

    /**
     * Library filters are sent as "rented" and "purchased". The library callers pass their
     * isActive and isHidden flags into these two slots, so (2, 30, true, false) yields page=2,
     * count=30, rented=true, purchased=false.
     */
    private fun formLibraryQueryMap(page: Int?, count: Int?, rented: Boolean?, purchased: Boolean?): MutableMap<String, String> {
        val map = HashMap<String, String>()
        if (page != null) map["page"] = page.toString()
        if (count != null) map["count"] = count.toString()
        if (rented != null) map["rented"] = rented.toString()
        if (purchased != null) map["purchased"] = purchased.toString()
        return map
    }

    /**
     * Unlike the paging map, this one always sets page, count, status, the sort keys and
     * only-recorded. The status is sent as the enum constant name.
     */
    private fun formLiveEventsQueryMap(page: Int, count: Int, onlyRecorded: Boolean, sortBy: String, sortOrder: String, status: LiveEventStatus, title: String): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["count"] = count.toString()
        // only-recorded is computed from the status: "true" exactly when the status is ENDED and
        // "false" for every other status.
        map["only-recorded"] = (status == LiveEventStatus.ENDED).toString()
        map["status"] = status.name
        map["sort-by"] = sortBy
        map["sort-order"] = sortOrder

        // An empty title adds no key, so the server sees no title filter rather than a blank one.
        if (title.isNotEmpty()) {
            map["title"] = title
        }
        return map
    }

    // Pages through the search results by cursor until the last chunk or an error
    private suspend fun getLiveEventsFromGlobalSearch(value: String, ): DataResult<Content<LiveEvent>?> {
        // Accumulates the items from every page, so the result holds the whole search and not only
        // the last chunk.
        val liveEvents = mutableListOf<LiveEventResponse>()
        // A null cursor on the first request asks the server for the first chunk.
        var cursor: String? = null
        var endedReached = false
        while (!endedReached) {
            // Pages are requested 100 at a time and restricted to the LIVE_EVENT content type.
            val responseForGlobalSearch = api.doGlobalSearchByType(value, cursor, count = 100, contentType = "LIVE_EVENT")
            if (responseForGlobalSearch.raw().isSuccessful) {
                val body = responseForGlobalSearch.body()
                cursor = body?.payload?.liveEvents?.nextCursor
                // Paging stops as soon as the cursor is missing or empty, whatever the last flag
                // says. Otherwise it stops when the server marks the chunk as last. A missing last
                // flag counts as not last, so paging goes on while a cursor keeps arriving.
                endedReached = if (cursor.isNullOrEmpty()) {
                    true
                } else {
                    body?.payload?.liveEvents?.last == true
                }
                // The chunk's items are added after the stop decision, so the final chunk is still
                // kept.
                body?.payload?.liveEvents?.content?.let { liveEvents.addAll(it) }
            } else {
                // A failed page ends paging and its error is returned.
                endedReached = true
                // Items gathered from earlier chunks are dropped, and the caller sees only the
                // error built from the failing response.
                return DataResult(createRequestErrorResult(responseForGlobalSearch), null)
            }
        }

        // Sizes are the count actually gathered. For example, chunks of 100, 100 and 40 give
        // size and totalElements 240.
        val successResult = transformToLiveEvents(ContentResponse(number = null, totalPages = null, first = true, nextCursor = null, last = true,
                content = liveEvents, size = liveEvents.size, totalElements = liveEvents.size, numberOfElements = null))

        // The result is a single synthetic page: first and last are both true, and there is no
        // cursor.
        return DataResult(RequestStatus.SUCCESS, successResult)
    }

    // Pages through the search results by cursor until the last chunk or an error
    private suspend fun getMoviesFromGlobalSearch(value: String, ): DataResult<Content<Movie>?> {
        // Same cursor loop as the live event search, but it reads the vods section of each
        // payload.
        val liveEvents = mutableListOf<MovieContentItemResponse>()
        var cursor: String? = null
        var endedReached = false
        while (!endedReached) {
            // VOD is the content type that selects movie items from the global search endpoint.
            val responseForGlobalSearch = api.doGlobalSearchByType(value, cursor, count = 100, contentType = "VOD")
            if (responseForGlobalSearch.raw().isSuccessful) {
                val body = responseForGlobalSearch.body()
                cursor = body?.payload?.vods?.nextCursor
                // Same stop rule: an empty or missing cursor ends paging, and otherwise the
                // server's last flag decides.
                endedReached = if (cursor.isNullOrEmpty()) {
                    true
                } else {
                    body?.payload?.vods?.last == true
                }
                body?.payload?.vods?.content?.let { liveEvents.addAll(it) }
            } else {
                endedReached = true
                // A failure on any chunk discards everything gathered so far.
                return DataResult(createRequestErrorResult(responseForGlobalSearch), null)
            }
        }
        // Sizes report the number of items actually collected, not any total the server reported.
        val successResult = transformToMovies(ContentResponse(number = null, totalPages = null, first = true, nextCursor = null, last = true,
                content = liveEvents, size = liveEvents.size, totalElements = liveEvents.size, numberOfElements = null))
        return DataResult(RequestStatus.SUCCESS, successResult)
    }

    /**
     * Reads the configured instance url on every call, so a configuration change takes effect the
     * next time the clients are rebuilt through init, resetRedirect or resetRedirectSuspend. An
     * empty instance url falls back to the constructor's beginServerUrl.
     */
    private fun getResultUrl(): String {
        val instanceUrl = AppConfigProvider.config.instanceUrl
        return if (instanceUrl.isEmpty()) beginServerUrl else instanceUrl
    }

    /**
     * TV show variant of the global search paging. It collects every TV_SHOW chunk and returns
     * them as one page built from all collected items.
     */
    private suspend fun getTvShowFromGlobalSearch(searchString: String): DataResult<Content<TvShow>?> {
        var showItemResponses: MutableList<TvShowItemResponse> = mutableListOf()
        var nextCursor: String? = null
        // The starting value is never used to stop, because the do-while body always assigns
        // isLast before the loop condition is checked.
        var isLast = true

        // Pages through the search results until the server reports the last page
        do {
            // Positional arguments: query, cursor, a page size of 100 and the TV_SHOW content
            // type.
            val response = api.doGlobalSearchByType(searchString, nextCursor, 100, "TV_SHOW")
            // Retrofit's isSuccessful is the 2xx check on the raw response, the same test the
            // other two search helpers make through raw().
            if (response.isSuccessful) {
                val showItems = response.body()?.payload?.tvShows

                nextCursor = showItems?.nextCursor
                // Same stop rule as the other searches. For example, a chunk with cursor "c2" and
                // last=false continues, while a chunk with an empty cursor stops even if last is
                // false.
                isLast = if (!nextCursor.isNullOrEmpty()) (showItems?.last == true) else true

                showItems?.content?.let { showItemResponses.addAll(it) }
            } else {
                return DataResult(createRequestErrorResult(response), null)
            }
        } while (!isLast)

        // Positional ContentResponse arguments: number and totalPages are null, first is true,
        // nextCursor is null, last is true, then the content, with size and totalElements both set
        // to the item count and numberOfElements null.
        val resultContent = ContentResponse(null, null, true,null, true, showItemResponses, showItemResponses.size, showItemResponses.size, null)

        return DataResult(RequestStatus.SUCCESS, transformToTvShow(resultContent))
    }

    /**
     * Fetches a live stream url. With addManifest set, it sends the zone as text to the
     * two-argument endpoint and parses the returned playback url as an m3u8 playlist. Success is
     * judged only by the body status "OK", so an HTTP error with no body goes to
     * createRequestErrorResult.
     */
    private suspend fun getTvUrlNew(accountId: Int,
                                    zone: Long,
                                    addManifest: Boolean): DataResult<TVUrl?>  {
        var response = if (!addManifest) {
            api.getTVUrl(accountId)
        } else {
            api.getTVUrl(accountId, zone.toString())
        }

        if (response.body()?.status == "OK") {
            val dataResultXX: RequestStatus.SUCCESS = RequestStatus.SUCCESS
            var m3u8Manifest: BaseM3U8Manifest? = null
            // The playlist is parsed only when a manifest was asked for, so the plain path never
            // downloads or parses it.
            if (addManifest) m3u8Manifest = BaseM3u8Parser().createM3U8Playlist(response.body()?.payload?.playbackUrl)

            if(response.body()?.payload !=null){
                // A transform that yields null is replaced by TVUrl(null, -1), the same
                // placeholder used when the payload is missing, so callers get a non-null TVUrl on
                // every success.
                var tvUrl = transformToTVUrl(response.body()!!.payload!!, accountId, m3u8Manifest) ?: TVUrl(null, -1)
                return DataResult(dataResultXX, tvUrl)
            }else{
                return  DataResult(dataResultXX, TVUrl(null,-1) )
            }

        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Returns a copy in which only the internal error changes, from NO_SESSION to
     * CONNECTED_AUTH_LOGOUT_NO_SESSION_ERROR. Every other field, including spamBlockTime and
     * announcements, is carried over. Any other error is returned unchanged.
     */
    private fun mutateIfNeededNoSessionToAuthNoSession(returnedError: RequestStatus.ERROR): RequestStatus.ERROR {
        return if (returnedError.internalError == InternalErrorResult.NO_SESSION) {
            RequestStatus.ERROR(returnedError.message, returnedError.throwable, returnedError.receivedHTTPErrorCode, returnedError.receivedServerErrorCode, InternalErrorResult.CONNECTED_AUTH_LOGOUT_NO_SESSION_ERROR, returnedError.spamBlockTime, returnedError.announcements)
        } else {
            returnedError
        }
    }

    /**
     * Parses the error body into a typed container, returning null when the body does not parse.
     * Gson's fromJson also returns null for a null string, which covers a missing error body.
     */
    private inline fun <reified T> parseInAppError(response: Response<PayloadContainerResponse<T>>): PayloadContainerResponse<T>? {
        return try {
            val gson = Gson()
            gson.fromJson<PayloadContainerResponse<T>>(response.errorBody()?.string(), object : TypeToken<PayloadContainerResponse<T>>() {}.type)

        } catch (innerCatchException: Exception) {
            null
        }
    }

    /**
     * Sends an acceptance with the flag set to true. Only the HTTP status decides the outcome, and
     * a success carries no data.
     */
    override suspend fun acceptToA(): DataResult<Unit?> {
        val response = api.sendToAAnswer(ToAAccept(true))
        return if (response.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Maps the response with transformToCode. The no-session hook then runs only when the mapped
     * status is an error.
     */
    override suspend fun activateProfile(profileId: String?): DataResult<String?> =
        transformToCode(api.activateProfile(profileId)).apply {
            if (requestStatus is RequestStatus.ERROR) checkForRiseReLoginFlagInCaseOfNoSession((requestStatus as RequestStatus.ERROR).internalError)
        }

    /**
     * A season id selects the seasoned endpoint; without one, the episode is addressed directly
     * under the show. In both cases the stopped time travels in the request body.
     */
    override suspend fun addContinueWatchingEpisode(tvShowId: Int, tvShowSeasonId: Int?, episodeId: Int, stoppedTime: Int): DataResult<Unit?> {
        val response = if (tvShowSeasonId != null) {
            api.addContinueWatchingTvShowEpisodeWithSeason(
                tvShowId,
                tvShowSeasonId,
                episodeId,
                VodContinueWatchingRequestBody(stoppedTime)
            )
        } else {
            api.addContinueWatchingTvShowEpisode(
                tvShowId,
                episodeId,
                VodContinueWatchingRequestBody(stoppedTime)
            )
        }
        // The body status, not the HTTP code, decides success here. A failure returns Unit as data
        // rather than null.
        return if (response.body()?.status == "OK") {
            DataResult.success(Unit)
        } else {
            DataResult(createRequestErrorResult(response), Unit)
        }
    }

    /**
     * Records the playback position of a movie. A success carries null data, while an error
     * carries Unit.
     */
    override suspend fun addContinueWatchingMovie(movieId: Int, stoppedTime: Int): DataResult<Unit?> {
        val response = api.setStoppedTimeForMovie(
            movieId,
            VodContinueWatchingRequestBody(stoppedTime)
        )
        return if (response.body()?.status == "OK") {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), Unit)
        }
    }

    /**
     * The channel id appears both in the path and in the request body. Only the HTTP status
     * decides the outcome.
     */
    override suspend fun addRemoveFavoritesStateChannels(
        tvId: Int,
        state: Boolean
    ): DataResult<Unit?> {
        val response = api.addRemoveFavoritesStateChannels(
            tvId,
            FavoriteBaseTypeRequestBody(tvId, state)
        )

        if (response.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, Unit)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    // This function adds or removes state of favorite radio
    suspend fun addRemoveFavoritesStateRadio(id: Int, state: Boolean): DataResult<Any?> {
        // The request body repeats the id next to the new favourite state.
        val body = FavoriteBaseTypeRequestBody(id, state)
        val response = api.addRemoveFavoritesStateRadio(id, body)

        // A 2xx response counts as success even if the body reports a non-OK status.
        if (response.raw().isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, Unit)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    // This function adds or removes state of favorite TV show
    override suspend fun addRemoveFavoritesStateTvShow(id: Int, state: Boolean): DataResult<Any?> {
        // Same pattern as the radio variant, sent to the TV show endpoint.
        val body = FavoriteBaseTypeRequestBody(id, state)
        val response = api.addRemoveFavoritesStateTvShow(id, body)

        // HTTP status only; the body is not inspected on success.
        if (response.raw().isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, Unit)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    // This function adds or removes state of favorite Movie
    override suspend fun addRemoveFavoritesWatchedStateMovie(
            id: Int,
            state: Boolean,
            watched: Boolean?
    ): DataResult<Any?> {
        // The body carries the watched flag, which may be null, together with the favourite state,
        // so one call can change both.
        val body = WatchedFavoriteMovieTypeRequestBody(id, watched, state)
        val response = api.addRemoveFavoritesWatchedStateMovie(id, body)

        // Success returns null data, unlike the channel and radio variants, which return Unit.
        if (response.raw().isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Cancels a pending QR scan. Success needs the body status "OK". Otherwise the error body is
     * parsed as a generic container, and the first parse supplies the server error code while the
     * first non-null parse supplies the internal error.
     */
    override suspend fun cancelQRrScanningAwaiting(qrToken: String, deviceId: String): DataResult<Any?> {
        val response = api.cancelQRScanningAwaiting(qrToken, deviceId)

        val bodyString = response.body()
        val errorString = response.errorBody()

        // A null body makes the comparison false, so every non-2xx response takes the error
        // branch.
        if (bodyString?.status.equals("OK")) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var errorResponse: PayloadContainerResponse<ResponseBody>? = null
            try {
                errorResponse = Gson().fromJson(errorString?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
            } catch (ex: Exception) {
            }
            // The second parse runs only when the first produced nothing. Its result feeds only
            // the internal error mapping below.
            var errorCodeResponse = errorResponse
            if (errorResponse == null) {
                try {
                    errorCodeResponse = Gson().fromJson(errorString?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
                } catch (ex: Exception) {
                }
            }

            // With no parsed error code, the mapping falls back to the HTTP code text alone.
            var errorType: InternalErrorResult = InternalErrorConvert.convertNewType(response.raw().code.toString(), errorCodeResponse?.errorCode)
            return DataResult(RequestStatus.ERROR(response.raw()?.message
                    ?: "", null,
                    response.raw()?.code?.toString(), errorResponse?.errorCode, errorType), null)
        }
    }

    // This function change account password
    override suspend fun changePassword(token: String, dto: ChangePasswordDto): DataResult<Any?> {
        // Copies the DTO into the request shape, including whether the server should end other
        // sessions after the change.
        val request = ChangePasswordRequest(password = dto.password, newPassword = dto.newPassword, isNeedLogOut = dto.isNeedLogOut)
        val response: Response<*> = api.changeSubscriberPassword(token, request)
        val rawResponse: okhttp3.Response = response.raw()
        val errorBody: ResponseBody? = response.errorBody()
        // Success is the HTTP status alone; the response body is not read.
        if (rawResponse.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var bodyContainer: PayloadContainerResponse<ResponseBody>? = null
            try {
                bodyContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

            } catch (ex: Exception) {

            }

            // Same double parse as elsewhere. bodyContainer supplies the reported server code,
            // while errorContainer, which is the first non-null parse, drives the internal error.
            var errorContainer = bodyContainer
            if (bodyContainer == null) {
                try {
                    errorContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

                } catch (ex: Exception) {

                }
            }

            // Maps the HTTP code together with whichever parsed error code was found.
            val errorResult = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorContainer?.errorCode)

            return DataResult(RequestStatus.ERROR(rawResponse?.message ?: "",
                    null, rawResponse?.code?.toString(), bodyContainer?.errorCode, errorResult), null)
        }
    }

    // This function change account Username
    override suspend fun changeUsername(token: String, dto: ChangeUsernameDto): DataResult<Any?> {
        // Only the username is sent. The token authorises the change.
        val request = ChangeUsernameRequest(username = dto.username)
        val response: Response<*> = api.changeSubscriberUsername(token, request)
        val rawResponse: okhttp3.Response = response.raw()
        val errorBody: ResponseBody? = response.errorBody()
        // A 2xx response is treated as done, with null data.
        if (rawResponse.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var bodyContainer: PayloadContainerResponse<ResponseBody>? = null
            try {
                bodyContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

            } catch (ex: Exception) {

            }

            // Fallback parse that feeds only the internal error mapping.
            var errorContainer = bodyContainer
            if (bodyContainer == null) {
                try {
                    errorContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

                } catch (ex: Exception) {

                }
            }

            // If neither parse succeeds, the internal error depends on the HTTP code alone.
            val errorResult = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorContainer?.errorCode)

            return DataResult(RequestStatus.ERROR(rawResponse?.message ?: "",
                    null, rawResponse?.code?.toString(), bodyContainer?.errorCode, errorResult), null)
        }
    }

    /**
     * Asks the server for the registration state of the given names and credentials. A success
     * returns the state mapped from the payload's status text, while an error also tries to return
     * a state read from the error body's payload.
     */
    override suspend fun checkRegisterStatus(
            token: String,
            deviceId: String,
            subscriberData: Subscriber?,
            lastName: String,
            firstName: String
    ): DataResult<RegisterStatus?> {
        // Missing subscriber fields are sent as empty strings rather than omitted, so the request
        // body always has all five values.
        val response = api.checkRegisterState(
                token, deviceId,
                CheckRegisterRequestBody(
                        firstName,
                        lastName,
                        subscriberData?.username ?: "",
                        subscriberData?.password ?: "",
                        subscriberData?.email ?: ""
                )
        )

        val bodyString = response.body()
        val errorString = response.errorBody()

        if (bodyString?.status.equals("OK")) {
            val body = response.body()?.payload
            // getRegisterStatusByValue receives null when the payload or its status is missing.
            return DataResult.success(getRegisterStatusByValue(body?.status))
        } else {
            var errorResponse: PayloadContainerResponse<RegisterStatusResponse>? = null
            try {
                errorResponse = Gson().fromJson(errorString?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, RegisterStatusResponse::class.java).type)
            } catch (ex: Exception) {
            }
            // Second parse attempt, used only when the first returned null, and read only for the
            // internal error code.
            var errorCodeResponse = errorResponse
            if (errorResponse == null) {
                try {
                    errorCodeResponse = Gson().fromJson(errorString?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, RegisterStatusResponse::class.java).type)
                } catch (ex: Exception) {
                }
            }

            val errorType: InternalErrorResult = InternalErrorConvert.convertNewType(response.raw().code.toString(), errorCodeResponse?.errorCode)
            // This error leaves receivedServerErrorCode null even when a server code was parsed;
            // the parsed code reaches only the internal error.
            val requestStatus = RequestStatus.ERROR(response.raw()?.message ?: "",
                    null,
                    response.raw()?.code?.toString(),
                    null,
                    errorType)
            // The error result still carries a register status, taken from the first parse's
            // payload.
            return DataResult(requestStatus, getRegisterStatusByValue(errorResponse?.payload?.status))
        }
    }

    /**
     * Confirms a password reset code for an email address, sending the code and the new password
     * in the body.
     */
    override suspend fun confirmResetPasswordCode(
        email: String,
        code: String,
        password: String
    ): DataResult<Any?> {
        // Reads the current client once, so this call uses the same Api instance from start to
        // finish.
        val api = this.api
        val response = api.confirmResetPasswordCode(
            email,
            ConfirmResetPasswordRequestBody(code, password)
        )

        val rawResponse = response.raw()
        val error = response.errorBody()

        // Any 2xx response returns early with null data, and the error body is never touched.
        if (rawResponse.isSuccessful) {
            val requestStatus = RequestStatus.SUCCESS
            return DataResult(requestStatus, null)
        }

        // The first parse of the error body. Its errorCode becomes the reported server code.
        val jsonObject: PayloadContainerResponse<ResponseBody>? = try {

            val type =
                TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    ResponseBody::class.java
                ).type
            Gson().fromJson(error?.string(), type)
        } catch (ex: Exception) {
            null
        }

        // Second parse attempt only feeds the internal error mapping
        val errorJsonObject: PayloadContainerResponse<ResponseBody>? = if (jsonObject == null) {

            try {

                val type =
                    TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        ResponseBody::class.java
                    ).type
                Gson().fromJson(error?.string(), type)
            } catch (ex: Exception) {
                null
            }
        } else jsonObject

        // The internal error comes from the second object, which equals the first parse whenever
        // that parse succeeded.
        val errorResult = InternalErrorConvert.convertNewType(
            rawResponse.code.toString(),
            errorJsonObject?.errorCode
        )

        val codeHttpStatus = rawResponse.code.toString()
        val errorMessage = rawResponse.message
        val errorCode = jsonObject?.errorCode

        val requestStatus = RequestStatus.ERROR(
            errorMessage ?: "",
            null,
            receivedHTTPErrorCode = codeHttpStatus,
            receivedServerErrorCode = errorCode,
            internalError = errorResult
        )
        return DataResult(requestStatus, null)
    }



    /**
     * Tells the rewind service to keep a rewind session going. It uses a separate client from
     * ApiProvider keyed by the variant token, not this.api, so redirects do not affect it.
     */
    override suspend fun continueRewindTVUrlAccessibility(
        variantToken: String,
        cloneValue: String
    ): DataResult<Boolean?> {

        val rewindApi = ApiProvider.getRewindApi(variantToken)

        val response = rewindApi.sendContinueMessage(cloneValue)

        // Only the HTTP status is checked. The data is true on success and false on failure.
        return if (response.raw().isSuccessful) {
            val requestStatus = RequestStatus.SUCCESS

            DataResult(requestStatus, true)
        } else {
            val rawResponse = response.raw()

            // Every failure maps to COMMON_HTTP_ERROR with no server error code, whatever the
            // response contains.
            val requestStatus = RequestStatus.ERROR(
                rawResponse.message,
                null,
                rawResponse.code.toString(),
                null,
                InternalErrorResult.COMMON_HTTP_ERROR
            )

            DataResult(requestStatus, false)
        }
    }

    /**
     * Extends the current session. A 2xx response is success; anything else goes through the
     * shared error builder.
     */
    override suspend fun continueSession(): DataResult<Unit?> {
        val response = api.continueSession()

        return if (response.raw().isSuccessful) {
            val requestStatus = RequestStatus.SUCCESS

            DataResult(requestStatus, null)
        } else DataResult(createRequestErrorResult(response), null)
    }


    /**
     * Creates the first profile and returns only its id. A response with status "OK" but no id is
     * still an error, built by createRequestErrorResult from the 200 body's message and errorCode.
     */
    suspend fun createFirstProfile(profileName: String): DataResult<IdDTO?> {
        val response = api.createFirstProfile(ProfileEntityResponse(name = profileName))
        val body = response.body()
        return if (body?.status.equals("OK", ignoreCase = false)) {
            val id = response.body()?.payload?.id
            if (id != null) DataResult(RequestStatus.SUCCESS, IdDTO(id = id))
            else DataResult(createRequestErrorResult(response), null)
        } else DataResult(createRequestErrorResult(response), null)
    }

    /**
     * Calls the same endpoint as createFirstProfile but maps the whole response into a Profile
     * through transformToProfile.
     */
    override suspend fun createProfile(profileName: String): DataResult<Profile?> {
        val response = api.createFirstProfile(ProfileEntityResponse(name = profileName))

        val result = response.let { transformToProfile(it) }

        val requestStatus = result.requestStatus
        // Only an error status triggers the no-session hook. The mapped result is returned
        // unchanged either way.
        if (requestStatus is RequestStatus.ERROR)
            checkForRiseReLoginFlagInCaseOfNoSession(requestStatus.internalError)

        return result
    }

    /**
     * transformToCode turns the response into a string code result. Errors also pass through the
     * no-session hook.
     */
    override suspend fun deleteProfile(profileId: String): DataResult<String?> {
        val response = api.deleteProfile(profileId)

        val result = response.let { transformToCode(it) }

        val requestStatus = result.requestStatus
        if (requestStatus is RequestStatus.ERROR)
            checkForRiseReLoginFlagInCaseOfNoSession(requestStatus.internalError)

        return result
    }


    /**
     * A single, unpaged search across all content types, limited to 100 items. The cursor helpers
     * below are used only for per-type searches.
     */
    override suspend fun doGlobalSearAll(search: String): DataResult<GlobalSearchDTO?> {
        val response =
            api.doGlobalSearchAll(
                query = search, count = 100
            )
        val rawResponse = response.raw()

        val responseError = response.errorBody()

        // Any 2xx response is handed to transformToGlobSearchData, which decides how to read the
        // body.
        return if (rawResponse.isSuccessful) {
            response.let { transformToGlobSearchData(it) }
        } else {

            // The error body is parsed as a GlobalSearchResponse container only to extract its
            // error code.
            val jsonObject: PayloadContainerResponse<GlobalSearchResponse>? = try {
                val type =
                    TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        GlobalSearchResponse::class.java
                    ).type
                Gson().fromJson(responseError?.string(), type)
            } catch (ex: Exception) {
                null
            }

            // Second parse attempt only feeds the internal error mapping
            val errorJsonObject: PayloadContainerResponse<GlobalSearchResponse>? = if (jsonObject == null) {
                try {
                    val type =
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            GlobalSearchResponse::class.java
                        ).type
                    Gson().fromJson(responseError?.string(), type)
                } catch (ex: java.lang.Exception) {
                    null
                }
            } else jsonObject

            val errorResult = InternalErrorConvert.convertNewType(
                rawResponse.code.toString(),
                errorJsonObject?.errorCode
            )

            val codeHttpStatus = rawResponse.code.toString()
            val errorMessage = rawResponse.message
            // The reported server code comes from the first parse only.
            val errorCode = jsonObject?.errorCode

            val requestStatus = RequestStatus.ERROR(
                errorMessage ?: "",
                null,
                receivedHTTPErrorCode = codeHttpStatus,
                receivedServerErrorCode = errorCode,
                internalError = errorResult
            )

            DataResult(requestStatus, null)
        }
    }

    /**
     * Case-sensitive check of the body status. A missing body or status yields false, so HTTP
     * failures, where Retrofit leaves the body null, are never valid.
     */
    private fun <T> Response<PayloadContainerResponse<T>>.isResponseValid(): Boolean {
        return body()?.status.equals("OK", ignoreCase = false)
    }

    /**
     * The payload is already an AnnouncementList and is returned without mapping. It may be null
     * even on success.
     */
    override suspend fun getAnnouncement(): DataResult<AnnouncementList?> {
        val response = api.getAnnouncements()
        return if (response.isResponseValid()) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Pairs each catchup entry with the channel from availableChannels whose id matches the
     * entry's simpleChannel id.
     */
    override suspend fun getAvailableCathupsForPackage(availableChannels: List<BaseChannel>): DataResult<List<Catchup>?> {
        val response = api.getAllAvailableCathupsForPackage()
        return if (response.isResponseValid()) {
            // The channel lookup is a linear scan for every entry. An entry with no matching
            // channel is transformed with a null channel rather than skipped, and a null payload
            // gives an empty list.
            val catchupList = response.body()?.payload?.map { payload ->
                val baseChannel = availableChannels.find { channel ->
                    channel.id == payload.simpleChannel?.id
                }
                payload.let { transform(it, baseChannel) }
            } ?: emptyList()
            DataResult(RequestStatus.SUCCESS, catchupList)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Flattens the banner bundles of every payload group into one list. For example, groups
     * holding 2 and 3 bundles give 5 entities.
     */
    override suspend fun getBanners(): DataResult<BannersNetResult?> {
        val response = api.getBanners()
        return if (response.isResponseValid()) {
            val bannerList = ArrayList<BannersContentEntity>()
            // These defaults survive only when the payload is null or empty: auto scroll off with
            // a value of 0.
            var autoScrollEnabled = false
            var autoScrollIn = 0
            // The auto scroll settings of the last banner group win
            response.body()?.payload?.forEach {
                it.bannerBundles.forEach { bannersContent ->
                    bannerList.add(bannersContent.let { transformToBannersContentEntities(it) })
                }
                autoScrollEnabled = it.autoScrollEnabled
                autoScrollIn = it.autoScrollIn
            }
            DataResult(RequestStatus.SUCCESS, BannersNetResult(autoScrollEnabled, autoScrollIn, bannerList))
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * The page and size arguments become the page and count query keys. No sort or channel filter
     * is sent.
     */
    override suspend fun getBundleContentForChannels(page: Int, size: Int, bundleId: Int): DataResult<Content<BaseChannel>?> {
        val response = api.getBundleContentForChannels(bundleId.toString(), formBasePagingQueryMap(page, size, null, null, null))
        // Success needs both a 2xx status and a body status of "OK".
        return if (response.isSuccessful && response.isResponseValid()) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.let { transformToChannels(it) })
        } else {
            // A successful response with a non OK status carries its error in the body itself
            val setXError = if (response.isSuccessful) {
                response.body()
            } else {
                try {
                    // Only errorCode is read from this parse, so the type built here names
                    // ContentResponse without its item type.
                    Gson().fromJson<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
            }

            // The server code comes from the body or the first parse. When both are null, the
            // internal error mapping tries parsing the error body once more.
            val nError = RequestStatus.ERROR(
                message = response.raw().message ?: "",
                throwable = null,
                receivedHTTPErrorCode = response.raw().code.toString(),
                receivedServerErrorCode = setXError?.errorCode,
                internalError = InternalErrorConvert.convertNewType(
                    response.raw().code.toString(),
                    (setXError ?: try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    })?.errorCode
                )
            )
            DataResult(nError, null)
        }
    }

    /**
     * Missing device id, model and type are sent as empty strings. The device name may stay null.
     */
    override suspend fun generateQrCode(
        qrCodeParent: String?,
        deviceId: String?,
        deviceName: String?,
        deviceModel: String?,
        deviceType: String?,
        imageWidth: Int,
        imageHeight: Int
    ): DataResult<QRCodeDataDTO?> {
        val dataRequest = QrCodeGenerateDTORequest(
            deviceId.orEmpty(),
            deviceName,
            deviceModel.orEmpty(),
            deviceType.orEmpty(),
            imageHeight,
            imageWidth
        )
        val response = api.generateQrCode(qrCodeParent, dataRequest)
        // A 2xx response is mapped by transformToQRData, which reads the body itself.
        return if (response.isSuccessful) {
            response.let { transformToQRData(it) }
        } else {
            // The error body is parsed as a QR code container only to pull out its error code.
            val setXError = try {
                Gson().fromJson<PayloadContainerResponse<QrCodeEntityResponse>>(
                    response.errorBody()?.string(),
                    TypeToken.getParameterized(PayloadContainerResponse::class.java, QrCodeEntityResponse::class.java).type
                )
            } catch (e: Exception) {
                null
            }

            val nError = RequestStatus.ERROR(
                message = response.raw().message ?: "",
                throwable = null,
                receivedHTTPErrorCode = response.raw().code.toString(),
                receivedServerErrorCode = setXError?.errorCode,
                internalError = InternalErrorConvert.convertNewType(
                    response.raw().code.toString(),
                    (setXError ?: try {
                        Gson().fromJson<PayloadContainerResponse<QrCodeEntityResponse>>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, QrCodeEntityResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    })?.errorCode
                )
            )
            DataResult(nError, null)
        }
    }

    /**
     * Loads the featured carousels. The parameter is passed straight to the endpoint.
     */
    override suspend fun getAllCarouselsFeatured(qrCodeParent: String?): DataResult<List<FeaturesContentDTO>?> {
        val response = api.getAllCarouselsFeatured(qrCodeParent)
        return if (response.isResponseValid()) {
            val resultList = ArrayList<FeaturesContentDTO>()
            val payload = response.body()?.payload
            // Each carousel is mapped one by one, keeping the server's order.
            payload?.forEach { contentFeature ->
                resultList.add(contentFeature.let { transformToFeaturedCarouselContentEntities(it) })
            }
            // A null payload gives an empty list, so success never carries null data.
            if (payload != null) DataResult.success(resultList) else DataResult.success(emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }


    /**
     * The id argument is used as the page number in the paging map, and count as the page size.
     */
    override suspend fun getBundleContentForMovies(id: Int, count: Int, bundleId: Int, totalElement: Int): DataResult<Content<Movie>?> {
        val map: Map<String, String> = formBasePagingQueryMap(id, count, null, null, null)
        val response = api.getBundleContentForMovies(bundleId.toString(), map)
        return if (response.raw().isSuccessful && response.body()?.status.equals("OK", ignoreCase = false)) {
            val payload: ContentResponse<MovieContentItemResponse>? = response.body()?.payload

            // The server's totalElements is overwritten with the caller's value before mapping.
            // For example, if the server says 12 and the caller passes 40, the mapped Content
            // reports 40. This changes the parsed payload object itself.
            payload?.totalElements = totalElement
            DataResult(
                    RequestStatus.SUCCESS,
                    response.body()?.payload?.let { transformToMovies(it) }
            )
        } else {
            val rawResponse = response.raw()
            val isOK = rawResponse.isSuccessful
            val message = rawResponse.message
            val code = rawResponse.code
            val body = response.body()
            val errorBody: ResponseBody? = response.errorBody()

            // A 2xx response whose body status is not "OK" is a server-reported failure, so the
            // body's own error code is used.
            if (isOK && !body?.status.equals("OK", ignoreCase = false)) {
                // A 2xx response with no body falls back to parsing the error body for the error
                // code.
                val responseErrorBody = if (body == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type)
                    } catch (e: Exception) {
                        null
                    }
                } else body
                return DataResult(
                        RequestStatus.ERROR(message
                                ?: "",
                                null,
                                receivedHTTPErrorCode = code.toString(),
                                receivedServerErrorCode = body?.errorCode,
                                internalError = InternalErrorConvert.convertNewType(code.toString(), responseErrorBody?.errorCode)
                        ),
                        null
                )
            } else {
                // The HTTP request itself failed, so the error code can only come from the error
                // body.
                val responseErrorBody = try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
                // A second parse attempt, used only when the first gave nothing. It feeds only the
                // internal error.
                val errorResponse = if (responseErrorBody == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>(
                                errorBody?.string(),
                                TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else responseErrorBody
                DataResult(
                        RequestStatus.ERROR(
                                message ?: "",
                                null,
                                receivedHTTPErrorCode = code.toString(),
                                receivedServerErrorCode = responseErrorBody?.errorCode,
                                internalError = InternalErrorConvert.convertNewType(code.toString(), errorResponse?.errorCode)
                        ),
                        null
                )
            }
        }
    }

    /**
     * Same flow as the movie bundle call, for TV shows. id is the page number and totalElement
     * replaces the server total.
     */
    override suspend fun getBundleContentItemsForTvShow(id: Int, count: Int, bundleId: Int, totalElement: Int): DataResult<Content<TvShow>?> {
        val map: Map<String, String> = formBasePagingQueryMap(id, count, null, null, null)
        val response = api.getBundleContentForTvShows(bundleId.toString(), map)
        return if (response.raw().isSuccessful && response.body()?.status.equals("OK", ignoreCase = false)) {
            val payload: ContentResponse<TvShowItemResponse>? = response.body()?.payload
            // The caller's total overrides the server's before transformToTvShow reads the
            // payload.
            payload?.totalElements = totalElement
            DataResult(
                    RequestStatus.SUCCESS,
                    response.body()?.payload?.let { transformToTvShow(it) }
            )
        } else {
            val rawResponse = response.raw()
            val isOK = rawResponse.isSuccessful
            val message = rawResponse.message
            val code = rawResponse.code
            val body = response.body()
            val errorBody: ResponseBody? = response.errorBody()

            // HTTP succeeded but the server said no, so the body supplies the reported error code.
            if (isOK && !body?.status.equals("OK", ignoreCase = false)) {
                val responseErrorBody = if (body == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type)
                    } catch (e: Exception) {
                        null
                    }
                } else body

                return DataResult(
                        RequestStatus.ERROR(
                                message ?: "",
                                null,
                                receivedHTTPErrorCode = code.toString(),
                                receivedServerErrorCode = body?.errorCode,
                                internalError = InternalErrorConvert.convertNewType(code.toString(), responseErrorBody?.errorCode)
                        ),
                        null
                )
            } else {
                // HTTP failure path: the error code is parsed from the error body, with a retry
                // feeding the internal error.
                val responseErrorBody = try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
                val errorResponse = if (responseErrorBody == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>(
                                errorBody?.string(),
                                TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else responseErrorBody
                DataResult(
                        RequestStatus.ERROR(
                                message ?: "",
                                null,
                                receivedHTTPErrorCode = code.toString(),
                                receivedServerErrorCode = responseErrorBody?.errorCode,
                                internalError = InternalErrorConvert.convertNewType(code.toString(), errorResponse?.errorCode)
                        ),
                        null
                )
            }
        }
    }

    /**
     * Chooses the bundle endpoint by source type. Channel bundles also send a channelId filter,
     * and the other two send only paging and sort keys.
     */
    override suspend fun getChannelsBundle(baseRequestModel: BaseRequestModel, sourceDataType: SourceDataType): DataResult<Content<BundleItem>?> {
        val response: Response<PayloadContainerResponse<ContentResponse<BundleResponse>>>? = if (sourceDataType is SourceDataType.ChannelsBundleType) {
            // The channel bundle path requires a ChannelsBundleRequestModel; any other model type
            // makes this cast throw.
            val model = baseRequestModel as ChannelsBundleRequestModel
            val map = formBasePagingQueryMap(model.page, model.count, model.sortBy, model.sortOrder, model.channelId)
            api.getChannelsBundles(map)
        } else if (sourceDataType is SourceDataType.TvShowBundleType) {
            val map = formBasePagingQueryMap(baseRequestModel.page, baseRequestModel.count, baseRequestModel.sortBy, baseRequestModel.sortOrder, null)
            api.getTvShowsBundles(map)
        } else if (sourceDataType is SourceDataType.MovieBundleType) {
            val map = formBasePagingQueryMap(baseRequestModel.page, baseRequestModel.count, baseRequestModel.sortBy, baseRequestModel.sortOrder, null)
            api.getMoviesBundles(map)
        } else null
        return when (response) {
            null -> {
                // Without a request, the result is a WRONG_DATA_TYPE error and nothing is sent to
                // the server.
                DataResult.error(internalError = InternalErrorResult.WRONG_DATA_TYPE)
            }
            else -> {
                val rawResponse = response.raw()
                val isOK = rawResponse.isSuccessful
                val message: String? = rawResponse.message
                val code = rawResponse.code
                val body = response.body()
                val errorBody: ResponseBody? = response.errorBody()

                if (rawResponse.isSuccessful && response.body()?.status.equals("OK", ignoreCase = false)) {
                    DataResult(
                            RequestStatus.SUCCESS,
                            response.body()?.payload?.let { transformToBundles(it) }
                    )
                } else if (isOK && !body?.status.equals("OK", ignoreCase = false)) {
                    val responseErrorBody = if (body == null) {
                        try {
                            Gson().fromJson<PayloadContainerResponse<ContentResponse<BundleResponse>>>(
                                    errorBody?.string(),
                                    TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else body
                    return DataResult(
                            RequestStatus.ERROR(
                                    message ?: "",
                                    null,
                                    receivedHTTPErrorCode = code.toString(),
                                    receivedServerErrorCode = body?.errorCode,
                                    internalError = InternalErrorConvert.convertNewType(code.toString(), responseErrorBody?.errorCode)
                            ),
                            null
                    )
                } else {
                    // Reached when the HTTP status itself failed. The error code is read from the
                    // error body.
                    val responseErrorBody = try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<BundleResponse>>>(
                                errorBody?.string(),
                                TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
                    val errorResponse = if (responseErrorBody == null) {
                        try {
                            Gson().fromJson<PayloadContainerResponse<ContentResponse<BundleResponse>>>(
                                    errorBody?.string(),
                                    TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else responseErrorBody
                    DataResult(
                            RequestStatus.ERROR(
                                    message ?: "",
                                    null,
                                    receivedHTTPErrorCode = code.toString(),
                                    receivedServerErrorCode = responseErrorBody?.errorCode,
                                    internalError = InternalErrorConvert.convertNewType(code.toString(), errorResponse?.errorCode)
                            ),
                            null
                    )
                }
            }
        }
    }

    /**
     * Success needs the body status "OK". Either key may be null if the payload lacks it.
     */
    override suspend fun getChatKeySet(): DataResult<ChatKeySet?> {
        val response = api.getChatKeys()
        return if (response.body()?.status.equals("OK", ignoreCase = false)) {
            val payload = response.body()?.payload
            DataResult(
                    RequestStatus.SUCCESS,
                    ChatKeySet(
                            payload?.publishKey,
                            payload?.subscriberKey
                    )
            )
        } else {
            DataResult(
                    createRequestErrorResult(response),
                    null
            )
        }
    }


    /**
     * The optional default country is passed through, and transformToCountries builds the result
     * map.
     */
    override suspend fun getCountries(defaultCountry: String?): DataResult<HashMap<String, String>?> {
        val responseCountries = api.getCountries(defaultCountry)
        return transformToCountries(responseCountries)
    }

    /**
     * Throws a NullPointerException if ApiProvider has no host recorded. Callers should call this
     * only once a client has been built.
     */
    override fun getCurrentServerHost(): String {
        return ApiProvider.getServerHost()!!
    }

    /**
     * Same non-null requirement as the host getter: a missing server url throws.
     */
    override fun getCurrentServerUrl(): URL {
        return ApiProvider.getServerUrl()!!
    }

    /**
     * Loads EPG programmes for several channels in one request and wraps each channel's list.
     * Programmes that start before the requested start date are dropped.
     */
    override suspend fun getEpgProgrammes(
        epgChannelIds: List<String>,
        startDate: String?,
        endDate: String?
    ): DataResult<List<BaseEpgProgrammeListWrapper>?> {
        val response = api.getEPG(EpgRequest(startDate, endDate, epgChannelIds))

        // A null or unparseable start date becomes 0, and then no programme is filtered out.
        val programmeStartTipeMillis = DateFormatUtils.programmeTimeFromString(startDate) ?: 0L

        return if (response.body()?.status == "OK") {
            val channelWrappers = response.body()?.payload?.let { inputEpgList ->
                val result = ArrayList<BaseEpgProgrammeListWrapper>(inputEpgList.size)
                // Each map entry is one channel. Its key becomes the wrapper's channel identifier.
                inputEpgList.entries.forEach {

                    // Missing start or stop texts become empty strings with 0 millis. The record
                    // status is always ABSENT here.
                    val programmeList: List<BaseEpgProgramme> = it.value.map { response ->
                        BaseEpgProgramme(
                            response.stop ?: "",
                            response.start ?: "",
                            startMillis = DateFormatUtils.programmeTimeFromString(response.start) ?: 0L,
                            stopMillis = DateFormatUtils.programmeTimeFromString(response.stop) ?: 0L,
                            description = response.description ?: "",
                            title = response.title ?: "",
                            recordStatus = InternalRecordStatus.ABSENT,
                            subtitle = response.subtitle,
                            date = response.date,
                            icon = response.icon,
                            rating = response.rating,
                            episode = response.episode,
                            categories = response.categories
                        )
                    }

                    // The filter keeps programmes by start time only. For example, with a start of
                    // 10:00, a programme running from 09:30 to 10:30 is dropped even though it
                    // overlaps the window.
                    val validProgrammeList =
                        programmeList.filter { value -> value.startMillis >= programmeStartTipeMillis }
                    result.add(
                        BaseEpgProgrammeListWrapper(
                            validProgrammeList,
                            it.key
                        )
                    )
                }
                result
            }

            DataResult(RequestStatus.SUCCESS, channelWrappers)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Loads the feature flags. On any failure the result still carries a FeaturesDataDto, with
     * most flags off, next to the error status.
     */
    override suspend fun getFeaturesInformation(locale: String?): DataResult<FeaturesDataDto?> {
        val response = api.getFeaturesInformation(locale)
        val error = response.errorBody()
        val payloadNotParsedError = response.raw()
        val payloadContainerResponse = response.body()

        return if (response.raw().isSuccessful) {

            // A 2xx body with an errorCode counts as a failure even though the HTTP call
            // succeeded.
            if (payloadContainerResponse?.errorCode == null) {
                // Missing flags read as false, because each compares the nullable value with true.
                val featuresDataDto = FeaturesDataDto(
                    isRegistrationEnabled = payloadContainerResponse?.payload?.isRegistrationEnabled == true,
                    isResetPasswordEnabled = payloadContainerResponse?.payload?.isResetPasswordEnabled == true,
                    isFacebookLoginEnable = payloadContainerResponse?.payload?.isFacebookEnabled == true,
                    isGuestModeEnable = payloadContainerResponse?.payload?.isGuestModeEnabled == true,
                    isSignInByQrCodeEnabled = payloadContainerResponse?.payload?.isSignInByQrCodeEnabled == true,
                    isSignInWithPhoneEnabled = payloadContainerResponse?.payload?.isSignInWithPhoneEnabled == true,
                    isPartnersProgramEnabled = payloadContainerResponse?.payload?.isPartnersProgramEnabled == true,
                    countryIso = payloadContainerResponse?.payload?.countryLocation?.country,
                    analyticsServiceUrl = payloadContainerResponse?.payload?.analyticsServiceUrl
                )

                DataResult(RequestStatus.SUCCESS, featuresDataDto)
            } else {
                // The body already holds the error here, so the error body is parsed only when the
                // body is null.
                val errorResponse = payloadContainerResponse
                    ?: try {
                        Gson().fromJson<PayloadContainerResponse<FeaturesDataResponse>?>(
                            error?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                FeaturesDataResponse::class.java
                            ).type
                        )
                    } catch (exception: Exception) {
                        null
                    }

                val dataResultError = RequestStatus.ERROR(
                    payloadNotParsedError.message ?: "",
                    null,
                    payloadNotParsedError.code.toString(),
                    payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(
                        payloadNotParsedError.code.toString(),
                        errorResponse?.errorCode
                    )
                )

                // Every feature is disabled except the Facebook flag, which keeps whatever the
                // body reported.
                val featuresDataDto = FeaturesDataDto(
                    isRegistrationEnabled = false,
                    isResetPasswordEnabled = false,
                    isFacebookLoginEnable = payloadContainerResponse?.payload?.isFacebookEnabled == true,
                    isGuestModeEnable = false,
                    isSignInByQrCodeEnabled = false,
                    isSignInWithPhoneEnabled = false,
                    isPartnersProgramEnabled = false
                )

                return DataResult(dataResultError, featuresDataDto)
            }

        } else {
            // The HTTP call failed. Retrofit then leaves the body null, so the Facebook flag below
            // evaluates to false.
            val errorResponse = try {
                Gson().fromJson<PayloadContainerResponse<FeaturesDataResponse>?>(
                    error?.string(),
                    TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        FeaturesDataResponse::class.java
                    ).type
                )
            } catch (exception: Exception) {
                null
            }
            // Falls back to a second parse attempt when the first one produced nothing
            val errorResponseNew = errorResponse
                ?: try {
                    Gson().fromJson<PayloadContainerResponse<FeaturesDataResponse>?>(
                        error?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            FeaturesDataResponse::class.java
                        ).type
                    )
                } catch (exception: Exception) {
                    null
                }

            // The first parse supplies the reported server code, while the internal error uses the
            // first non-null parse.
            val dataResultError = RequestStatus.ERROR(
                payloadNotParsedError.message ?: "",
                null,
                payloadNotParsedError.code.toString(),
                errorResponse?.errorCode,
                InternalErrorConvert.convertNewType(
                    payloadNotParsedError.code.toString(),
                    errorResponseNew?.errorCode
                )
            )
            val featuresDataDto = FeaturesDataDto(
                isRegistrationEnabled = false,
                isResetPasswordEnabled = false,
                isFacebookLoginEnable = payloadContainerResponse?.payload?.isFacebookEnabled == true,
                isGuestModeEnable = false,
                isSignInByQrCodeEnabled = false,
                isSignInWithPhoneEnabled = false,
                isPartnersProgramEnabled = false
            )
            DataResult(dataResultError, featuresDataDto)
        }
    }

    /**
     * The whole response, success or not, is handed to transformToConfig.
     */
    override suspend fun getFingerPrintConfig(): DataResult<FingerPrintConfig?> {
        val response = api.getFingerPrintConfig()
        return transformToConfig(response)
    }


    /**
     * Loads one page of library channels. isActive and isHidden are sent as the rented and
     * purchased filters.
     */
    override suspend fun getLibraryItemsForChannels(
        pageNumber: Int,
        pageSize:
        Int, isActive: Boolean, isHidden: Boolean
    ): DataResult<Content<BaseChannel>?> {
        var result: DataResult<Content<BaseChannel>?>
        val queryMap = formLibraryQueryMap(pageNumber, pageSize, isActive, isHidden)
        val response = api.getLibraryItemsForChannels(queryMap)
        result = when {
            // The safe casts yield null when the body is not of the expected type, and the status
            // check then fails, so the call takes the error branch.
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?)?.status.equals("OK") -> {
                DataResult<Content<BaseChannel>?>(
                    RequestStatus.SUCCESS,
                    (response.body() as? PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?)?.payload?.let { transformToChannels(it) }
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()
                val payload: PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        // The parameterized type is needed because generics are erased at runtime;
                        // without it Gson would not build a ContentResponse<TvChannelsResponse> payload.
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                ContentResponse::class.java
                            ).type
                        )
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    response.body() as? PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            ContentResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }
                // The reported server code comes from that container. When the container is null,
                // the internal error falls back to a second parse.
                val errorCodeTemp = payload?.errorCode
                val castedErrorCode = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                DataResult<Content<BaseChannel>?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        receivedHTTPErrorCode = statusCode.toString(),
                        receivedServerErrorCode = errorCodeTemp,
                        internalError = castedErrorCode
                    ),
                    null
                )
            }
        }
        return result
    }

    /**
     * Movie version of the library load, with the same query map and the same error handling as
     * the channels version.
     */
    override suspend fun getLibraryItemsForMovies(
        pageNumber: Int,
        pageSize:
        Int, isActive: Boolean, isHidden: Boolean
    ): DataResult<Content<Movie>?> {
        var result: DataResult<Content<Movie>?>
        val queryMap = formLibraryQueryMap(pageNumber, pageSize, isActive, isHidden)
        val response = api.getLibraryItemsForMovies(queryMap)
        result = when {
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>?)?.status.equals("OK") -> {
                DataResult<Content<Movie>?>(
                    RequestStatus.SUCCESS,
                    (response.body() as? PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>?)?.payload?.let { transformToMovies(it) }
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()
                val payload: PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                ContentResponse::class.java
                            ).type
                        )

                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    response.body() as? PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            ContentResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }
                DataResult<Content<Movie>?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        receivedHTTPErrorCode = statusCode.toString(),
                        receivedServerErrorCode = payload?.errorCode,
                        internalError = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                    ),
                    null
                )
            }
        }
        return result
    }

    /**
     * TV show version of the library load, following the same steps as the movie and channel
     * versions.
     */
    override suspend fun getLibraryItemsForTvShows(
        pageNumber: Int,
        pageSize:
        Int, isActive: Boolean, isHidden: Boolean
    ): DataResult<Content<TvShow>?> {
        var result: DataResult<Content<TvShow>?>
        val queryMap = formLibraryQueryMap(pageNumber, pageSize, isActive, isHidden)
        val response = api.getLibraryItemsForTvShow(queryMap)
        result = when {
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<ContentResponse<TvShowItemResponse>>?)?.status.equals("OK") -> {
                DataResult<Content<TvShow>?>(
                    RequestStatus.SUCCESS,
                    (response.body() as? PayloadContainerResponse<ContentResponse<TvShowItemResponse>>?)?.payload?.let { transformToTvShow(it) }
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()
                val payload: PayloadContainerResponse<ContentResponse<TvShowItemResponse>>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                ContentResponse::class.java
                            ).type
                        )
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    response.body() as? PayloadContainerResponse<ContentResponse<TvShowItemResponse>>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            ContentResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }

                DataResult<Content<TvShow>?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        receivedHTTPErrorCode = statusCode.toString(),
                        receivedServerErrorCode = payload?.errorCode,
                        internalError = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                    ),
                    null
                )
            }
        }
        return result
    }

    /**
     * Unlike the library calls, this one parses UrlResponse rather than ContentResponse<TvShowItemResponse>. Both ids
     * are sent to the Api as text.
     */
    override suspend fun getLiveEventRewindUrl(itemId: Int, startTime: Long): DataResult<out MediaUrl?> {
        // Assigned once from the when expression below.
        var result: DataResult<MediaUrl?>
        // Both the item id and the start time are sent as text.
        val response = api.getLibraryLiveEventsRewindUrl(itemId.toString(), startTime.toString())
        result = when {
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<UrlResponse>?)?.status.equals("OK") -> {
                DataResult<MediaUrl?>(
                    RequestStatus.SUCCESS,
                    (response.body() as? PayloadContainerResponse<UrlResponse>?)?.payload?.let { transformToLiveEventUrl(it, itemId) }
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()

                val payload: PayloadContainerResponse<UrlResponse>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<UrlResponse>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                UrlResponse::class.java
                            ).type
                        )
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    response.body() as? PayloadContainerResponse<UrlResponse>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<UrlResponse>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            UrlResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }

                DataResult<MediaUrl?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        receivedHTTPErrorCode = statusCode.toString(),
                        receivedServerErrorCode = payload?.errorCode,
                        internalError = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                    ),
                    null
                )
            }
        }
        return result
    }


    /**
     * Loads a page of live events. A global search with text delegates to the cursor helper, and
     * the paging, sort and status arguments are then not used.
     */
    override suspend fun getLiveEvents(
        page: Int,
        count: Int,
        onlyFavorites: Boolean,
        categoryId: String,
        orderBy: String,
        data: SearchData,
        library: Boolean,
        status: LiveEventStatus
    ): DataResult<Content<LiveEvent>?> {
        if (data.isGlobalSearch && !data.searchString.isNullOrEmpty())
            // The elvis fallback cannot apply, because the condition above has already ensured the
            // text is non-empty.
            return getLiveEventsFromGlobalSearch(data.searchString ?: "")

        val params = formLiveEventsQueryMap(page, count, onlyFavorites, categoryId, orderBy, status, data.searchString ?: "")
        // The library flag picks the library endpoint. Both endpoints take the same query map.
        val liveEventPageResponse = if (library) api.getLibraryLiveEvents(params) else api.getLiveEvents(params)
        // Success needs a 2xx status and a body status of "OK".
        return if (liveEventPageResponse.raw().isSuccessful && liveEventPageResponse.body()?.status.equals("OK"))
            DataResult(SUCCESS, liveEventPageResponse.body()?.payload?.let { transformToLiveEvents(it) })
        else {
            // On failure, the body holds the error code when it exists, meaning a 2xx response
            // with a non-OK status.
            val liveEventsListEmpty = liveEventPageResponse.body()
            // without a body, the error details are read from the error body
            val contentBody =
                liveEventsListEmpty ?: try {
                    // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                    // can build PayloadContainerResponse<ContentResponse<LiveEventResponse>> rather than a raw map.
                    val respType = object : TypeToken<PayloadContainerResponse<ContentResponse<LiveEventResponse>>>() {}.type
                    val liveEventBody = Gson().fromJson<PayloadContainerResponse<ContentResponse<LiveEventResponse>>>(liveEventPageResponse.errorBody()?.string(), respType)
                    liveEventBody
                } catch (ex: Exception) {
                    null
                }
            // The same parsed error code fills both the reported server code and the internal
            // mapping.
            return DataResult(
                ERROR(
                    liveEventPageResponse.raw().message ?: "",
                    null,
                    liveEventPageResponse.raw().code.toString(),
                    receivedServerErrorCode = contentBody?.errorCode,
                    internalError = InternalErrorConvert.convertNewType(liveEventPageResponse.raw().code.toString(), contentBody?.errorCode)
                ), null
            )
        }
    }

    /**
     * Success needs the body status "OK". A null payload maps to an empty list.
     */
    override suspend fun getMovieCategoryList(): DataResult<List<MovieCategory>?> {
        val movieCategoriesNet = api.getMovieCategories()
        return if (movieCategoriesNet.body()?.status.equals("OK")) {
            val payload: List<OnDemandCategoryResponse>? = movieCategoriesNet.body()?.payload
            DataResult(SUCCESS, payload?.map { it.let { transformToMovieCategory(it) } } ?: listOf())
        } else {
            DataResult(createRequestErrorResult(movieCategoriesNet), null)
        }
    }

    /**
     * Builds the movie list query from strings, choosing the v3 or v2 endpoint. A global search
     * with text delegates to the cursor helper instead.
     */
    override suspend fun getMoviePage(
        page: String,
        count: String,
        categoryId: String,
        data: SearchData,
        onlyFavorites: Boolean,
        onlyRecommended: Boolean
    ): DataResult<Content<Movie>?> {
        if (data.isGlobalSearch && !data.searchString.isNullOrEmpty())
            return getMoviesFromGlobalSearch(data.searchString!!)

        val params = mutableMapOf<String, String>()
        params["page"] = page
        params["count"] = count
        params["categoryId"] = categoryId
        if (!data.searchString.isNullOrEmpty()) {
            // The search text is sent as q only when it is non-empty, so plain browsing sends no q
            // key.
            params["q"] = data.searchString!!
        }
        // Both filters are always sent, as "true" or "false".
        params["only-favorites"] = onlyFavorites.toString()
        params["only-recommended"] = onlyRecommended.toString()

        SPlog.d("Search", " params $params")
        // The API version flag chooses between two movie list endpoints that take the same query
        // map.
        val movieListNet = if (coreSystemProvider.isApiVersionV3)
            api.getMovieList(params) else api.getMovieListV2(params)
        return if (movieListNet.body()?.status.equals("OK")) {
            val payload = movieListNet.body()?.payload
            DataResult(SUCCESS, payload?.let { transformToMovies(it) })
        } else {
            DataResult(createRequestErrorResult(movieListNet), null)
        }
    }

    /**
     * Fetches a trailer url. A successful response with no payload still returns a MovieUrl with a
     * null url for this movie id.
     */
    override suspend fun getMovieTrailerUrl(movieId: Int): DataResult<MovieUrl?> {
        val movieListNet = api.getMovieTrailerUrl(movieId)
        return if (movieListNet.body()?.status.equals("OK")) {
            val payload: UrlResponse? = movieListNet.body()?.payload
            DataResult(SUCCESS, payload?.let { transform(it, movieId) } ?: MovieUrl(null, movieId))
        } else {
            DataResult(createRequestErrorResult(movieListNet), null)
        }
    }

    /**
     * Fetches the stream url of a live event, with the id sent as text.
     */
    override suspend fun getLiveEventUrl(liveEventId: Int): DataResult<MediaUrl?> {
        val tvStreamResponse = api.getLiveEventUrl(liveEventId.toString())

        // Both the HTTP status and the body status must pass.
        return if (tvStreamResponse.raw().isSuccessful && tvStreamResponse.body()?.status.equals("OK"))
            DataResult(SUCCESS, tvStreamResponse.body()?.payload?.let { transformToLiveEventUrl(it, liveEventId) })
        else { //ERROR
            // The body, when present, carries the server's error code. Otherwise the error body is
            // parsed.
            val liveEventsListEmpty = tvStreamResponse.body()
            // without a body, the error details are read from the error body
            val contentBody =
                liveEventsListEmpty ?: try {
                    val respType = object : TypeToken<PayloadContainerResponse<UrlResponse>>() {}.type
                    val liveEventBody = Gson().fromJson<PayloadContainerResponse<UrlResponse>>(tvStreamResponse.errorBody()?.string(), respType)
                    liveEventBody
                } catch (ex: Exception) {
                    null
                }

            return DataResult(
                ERROR(
                    tvStreamResponse.raw().message ?: "",
                    null,
                    tvStreamResponse.raw().code.toString(),
                    receivedServerErrorCode = contentBody?.errorCode,
                    internalError = InternalErrorConvert.convertNewType(tvStreamResponse.raw().code.toString(), contentBody?.errorCode)
                ), null
            )
        }
    }

    /**
     * Success is judged by the body status alone. A missing payload yields MovieUrl(null,
     * movieId).
     */
    override suspend fun getMovieUrl(movieId: Int): DataResult<MovieUrl?> {
        val response = api.getMovieUrl(movieId)
        return if (response.body()?.status == "OK") {
            DataResult(RequestStatus.SUCCESS, response.body()?.let { response.body()?.payload?.let { transform(it, movieId) } } ?: MovieUrl(null, movieId))
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Returns only movie ids. Which endpoint is used depends on the API version.
     */
    override suspend fun getMoviesIdsOnly(): DataResult<List<IdDTO>?> {
        return if (coreSystemProvider.isApiVersionV3()) {
            // On API v3 the ids are taken from the updated-info list
            val response = api.getMovieListUpdatedInfo()
            if (response.body()?.status == "OK") {
                val body = response.body()?.payload ?: listOf()
                // Entries without an id become IdDTO(-1), so the list keeps one element per server
                // entry.
                DataResult(RequestStatus.SUCCESS, body.map { IdDTO(it.id ?: -1) })
            } else {
                DataResult(createRequestErrorResult(response), null)
            }
        } else {
            // The idsOnly key is sent with an empty value.
            val params = mutableMapOf(
                "idsOnly" to ""
            )

            val response = api.getMoviesListIds(params)
            if (response.body()?.status == "OK") {
                // A null payload gives null data, even though the status says success.
                val body = response.body()?.payload?.map { it.let { transform(it) } }

                DataResult(RequestStatus.SUCCESS, body)
            } else {
                DataResult(createRequestErrorResult(response), null)
            }
        }
    }

    /**
     * Returns each movie's id with its update time. A missing update text is parsed as an empty
     * string.
     */
    suspend fun getMoviesUpdatedInfo(): DataResult<List<UpdateTimeItem>?> {
        val response = api.getMovieListUpdatedInfo()
        return if (response.body()?.status == "OK") {
            val body = response.body()?.payload
            var result: List<UpdateTimeItem> = listOf()

            // A null payload gives an empty list rather than null.
            if (body != null) {
                result = body.map {
                    UpdateTimeItem(it.id, DateFormatUtils.parseFromStringToZDataFormat(it.updated ?: "", true))
                }
            }

            DataResult(RequestStatus.SUCCESS, result)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Only the HTTP status is checked. The error carries just the raw message, with no HTTP or
     * server code.
     */
    override suspend fun getPartnersProductById(productId: Int): DataResult<PartnerProductItem?> {
        val response = api.getPartnersProductById(productId)
        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.let { transform(it) })
        } else {
            DataResult(RequestStatus.ERROR(response.raw().message, null), null)
        }
    }

    override suspend fun getPartnersProductContent(): DataResult<List<PartnerProductItem>?> {
        // Requests up to 1000 partner products in one call, with no paging.
        val response = api.getPartnersProductContent(1000)
        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.let { transformToPartnersProduct(it) })
        } else {
            DataResult(RequestStatus.ERROR(response.raw().message, null), null)
        }
    }

    /**
     * The mapped result is returned as is. An error also runs the no-session hook.
     */
    override suspend fun getProfiles(): DataResult<List<Profile>?> {
        val result = (api.getProfiles()).let { transformToProfiles(it) }
        if (result.requestStatus is RequestStatus.ERROR) checkForRiseReLoginFlagInCaseOfNoSession((result.requestStatus as RequestStatus.ERROR).internalError)
        return result
    }

    /**
     * Asks for a catchup url for the time range given by startTime and endTime.
     */
    override suspend fun getProgrammesCatchUpUrl(
        channelId: Int,
        startTime: Int,
        endTime: Int
    ): DataResult<CatchUpUrl?> {
        val url = api.getCatchUpUrl(channelId, startTime, endTime)
        return if (url.body()?.status == "OK") {
            DataResult(
                RequestStatus.SUCCESS,
                url.body()?.payload?.let { transformToCatchUpUrl(it, channelId) } ?: CatchUpUrl(null, -1)
            )
        } else {
            DataResult(createRequestErrorResult(url), null)
        }
    }


    /**
     * Loads the catchup programmes of a channel as a map keyed by Long, built by
     * transformToProgrammeMap.
     */
    override suspend fun getProgrammesForCatchup(channelId: Int, seconds: Int): DataResult<out Map<Long, List<CatchupProgramme>>?> {
        val request = api.getProgrammesForCatchup(channelId, seconds)
        val response = request.body()

        if (response?.status.equals("OK")) {
            val data = response?.payload
            // A null or empty payload gives an empty map instead of calling the mapper.
            val result = if (data == null || data.isEmpty()) mapOf()
            else transformToProgrammeMap(data)

            return DataResult(RequestStatus.SUCCESS, result)
        }
        return DataResult(createRequestErrorResult(request), null)
    }

    /**
     * Converts the expiry from milliseconds to whole seconds before sending. For example, 90500 ms
     * becomes 90, because TimeUnit truncates.
     */
    override suspend fun getRewindTVUrl(channelId: Int, expireDateInMs: Long): DataResult<RewindTVUrlContainer?> {
        val rewindTVUrlBody = RewindRequestChannelUrlBody(TimeUnit.MILLISECONDS.toSeconds(expireDateInMs))
        val request = api.getRewindTVUrl(channelId, rewindTVUrlBody)
        val response = request.body()
        if (response?.status.equals("OK")) {
            // A missing payload still produces a container that holds only the channel id.
            return DataResult(RequestStatus.SUCCESS, response?.payload?.let { transformToRewindTVUrlContainer(it, channelId) }
                    ?: RewindTVUrlContainer(null, null, null, channelId, null))
        }
        return DataResult(createRequestErrorResult(request), null)
    }

    /**
     * The token fields are read directly from the body, not from a payload wrapper.
     */
    override suspend fun getShoppingCartToken(): DataResult<ShopCartTokenDTO?> {
        val tokenResponse = api.getShoppingCartToken()

        // HTTP status only. A 2xx response with an empty body gives a DTO with both fields null.
        if (tokenResponse.raw().isSuccessful) {
            val content = tokenResponse.body()
            return DataResult(RequestStatus.SUCCESS, ShopCartTokenDTO(content?.accessToken, content?.ttlInSeconds))
        }
        return DataResult(RequestStatus.ERROR(tokenResponse.raw().message, null), null)
    }

    /**
     * Loads one bundle by id from the endpoint that matches its source type.
     */
    override suspend fun getSingleBundleById(bundleId: Int, type: SourceDataType): DataResult<BundleItem?> {
        val response: Response<PayloadContainerResponse<BundleResponse>>?
        when (type) {
            is SourceDataType.MovieBundleType -> {
                response = api.getMovieBundleById(bundleId)
            }
            is SourceDataType.ChannelsBundleType -> {
                response = api.getChannelBundleById(bundleId)
            }
            is SourceDataType.TvShowBundleType -> {
                response = api.getTvShowBundleById(bundleId)
            }
            else -> response = null
        }
        // Unsupported source types return WRONG_DATA_TYPE before any further processing.
        response ?: return DataResult.error(internalError = InternalErrorResult.WRONG_DATA_TYPE)
        val rawResponse = response?.raw()
        val responseWrapper = response?.body()
        // Success needs a 2xx status and a body status of "OK".
        if (rawResponse?.isSuccessful == true && responseWrapper?.status.equals("OK")) {
            return DataResult(
                    RequestStatus.SUCCESS,
                    responseWrapper?.payload?.let { transform(it) }
            )
        }

        val isSuccessful = rawResponse?.isSuccessful
        val rawMessage = rawResponse?.message
        val code = rawResponse?.code
        val errorBody = response?.errorBody()
        // The request went through, but the server reported a failure status
        if (isSuccessful == true && !(responseWrapper?.status?.equals("OK") == true)) {
            // The body carries the error. The error body is parsed only if the body is missing.
            var errorEntity: PayloadContainerResponse<BundleResponse>? = responseWrapper
            if (errorEntity == null) {
                errorEntity = try {
                    Gson().fromJson<PayloadContainerResponse<BundleResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, BundleResponse::class.java).type)
                } catch (ex: Exception) {
                    null
                }
            }

            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, receivedHTTPErrorCode = code.toString(), receivedServerErrorCode = responseWrapper?.errorCode, internalError = errorResult),
                    null
            )

        } else {
            // HTTP failure: the error body is the only source of the error code.
            val errorEntity: PayloadContainerResponse<BundleResponse>? = try {
                Gson().fromJson<PayloadContainerResponse<BundleResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, BundleResponse::class.java).type)
            } catch (ex: Exception) {
                null
            }
            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, receivedHTTPErrorCode = code.toString(), receivedServerErrorCode = errorEntity?.errorCode, internalError = errorResult),
                    null)
        }
    }

    /**
     * Loads one live event by id. Its error handling follows the same two branches as
     * getSingleBundleById.
     */
    override suspend fun getSingleLiveEventById(eventId: Int): DataResult<LiveEvent?> {
        val response = api.getLiveEventById(eventId)

        if (response.raw().isSuccessful && response.body()?.status.equals("OK")) {

            return DataResult(
                    RequestStatus.SUCCESS,
                    response.body()?.payload?.let { transform(it) }
            )
        }

        val isSuccessful = response.raw().isSuccessful
        val rawMessage = response.raw().message
        val code = response.raw().code
        val errorBody = response.errorBody()
        // The request went through, but the server reported a failure status
        if (isSuccessful == true && !(response.body()?.status?.equals("OK") == true)) {
            // The body holds the server's error code when it exists. Otherwise the error body is
            // parsed.
            var errorEntity: PayloadContainerResponse<LiveEventResponse>? = response.body()
            if (errorEntity == null) {
                errorEntity = try {
                    Gson().fromJson<PayloadContainerResponse<LiveEventResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LiveEventResponse::class.java).type)
                } catch (ex: Exception) {
                    null
                }
            }

            // The internal error uses the parsed or body code, while the reported server code uses
            // only the body.
            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, receivedHTTPErrorCode = code.toString(), receivedServerErrorCode = response.body()?.errorCode, internalError = errorResult),
                    null
            )

        } else {
            // After an HTTP failure, both the reported code and the internal error come from the
            // parsed error body.
            val errorEntity: PayloadContainerResponse<LiveEventResponse>? = try {
                Gson().fromJson<PayloadContainerResponse<LiveEventResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LiveEventResponse::class.java).type)
            } catch (ex: Exception) {
                null
            }
            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, receivedHTTPErrorCode = code.toString(), receivedServerErrorCode = errorEntity?.errorCode, internalError = errorResult),
                    null)
        }

    }



    /**
     * Loads one movie by id. Success needs both a 2xx status and "OK".
     */
    override suspend fun getSingleMovieById(id: Int): DataResult<Movie?> {
        val response = api.getMovieSingleById(id)

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            val movie = response.body()?.payload?.let { vod_item_inner_response ->
                vod_item_inner_response.let { transformToMovie(it) }
            }
            return DataResult(RequestStatus.SUCCESS, movie)
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            var container_movie_parse: PayloadContainerResponse<MovieContentItemResponse>? = null
            // A 2xx response with a non-OK status keeps the body as the error container.
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                container_movie_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<MovieContentItemResponse>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, MovieContentItemResponse::class.java).type)?.let {
                        container_movie_parse = it
                    } ?: {
                        container_movie_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    container_movie_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val container_movie_user_parse = container_movie_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<MovieContentItemResponse>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, MovieContentItemResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, receivedHTTPErrorCode = codeF.toString(), receivedServerErrorCode = container_movie_parse?.errorCode, internalError = InternalErrorConvert.convertNewType(codeF.toString(), container_movie_user_parse?.errorCode)), null)
        }
    }

    /**
     * The endpoint takes a list, so the id is wrapped in one. Only the first returned channel is
     * used.
     */
    override suspend fun getSingleTvChannelById(id: Int): DataResult<BaseChannel?> {
        val response = api.getTvChannelSingleById(listOf(id))

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            val channel = response.body()?.payload?.map { it.let { transform(it) } }
            // An empty or null payload gives null data with a success status.
            return DataResult(RequestStatus.SUCCESS, channel?.firstOrNull())
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            var tv_channels_parse: PayloadContainerResponse<List<TvChannelsResponse>>? = null
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                tv_channels_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<List<TvChannelsResponse>>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)?.let {
                        tv_channels_parse = it
                    } ?: {
                        tv_channels_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    tv_channels_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val tv_channels_user_parse = tv_channels_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<List<TvChannelsResponse>>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)
            } catch (e: Exception) {
                null
            }
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, receivedHTTPErrorCode = codeF.toString(), receivedServerErrorCode = tv_channels_parse?.errorCode, internalError = InternalErrorConvert.convertNewType(codeF.toString(), tv_channels_user_parse?.errorCode)), null)
        }
    }

    /**
     * Asks for a list holding this one id and maps its first element. An empty list gives null
     * data.
     */
    override suspend fun getSingleTvShowById(id: Int): DataResult<TvShow?> {
        val response = api.getTvShowsByIds(listOf(id))

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            val tvShow = response.body()?.payload?.firstOrNull()?.let { transformToTvShow(it) }
            return DataResult(RequestStatus.SUCCESS, tvShow)
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            var tv_shows_parse: PayloadContainerResponse<List<TvShowItemResponse>>? = null
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                // The 2xx body with a non-OK status supplies the error code directly.
                tv_shows_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<List<TvShowItemResponse>>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)?.let {
                        tv_shows_parse = it
                    } ?: {
                        tv_shows_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    tv_shows_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val tv_shows_user_parse = tv_shows_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<List<TvShowItemResponse>>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)
            } catch (e: Exception) {
                null
            }
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, receivedHTTPErrorCode = codeF.toString(), receivedServerErrorCode = tv_shows_parse?.errorCode, internalError = InternalErrorConvert.convertNewType(codeF.toString(), tv_shows_user_parse?.errorCode)), null)
        }
    }

    /**
     * A season id selects the seasoned endpoint. Without one, the episode is fetched directly
     * under the show.
     */
    override suspend fun getSingleTvShowEpisodeById(showId: Int, episodeId: Int, seasonId: Int?): DataResult<TvShowEpisode?> {
        val response = if (seasonId != null) {
            api.getTvShowEpisodeSingleByIdWithSeasons(showId, seasonId, episodeId)
        } else {
            api.getTvShowEpisodeSingleByIdWithoutSeasons(showId, episodeId)
        }

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            val tvShowEpisode = response.body()?.payload?.let { transformToTvShowEpisode(it) }
            return DataResult(RequestStatus.SUCCESS, tvShowEpisode)
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            // The error container is the body after a 2xx response, or the parsed error body after
            // a failed HTTP call.
            var tv_shows_episodes_parse: PayloadContainerResponse<TvShowEpisodeResponse>? = null
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                tv_shows_episodes_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<TvShowEpisodeResponse>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, TvShowEpisodeResponse::class.java).type)?.let {
                        tv_shows_episodes_parse = it
                    } ?: {
                        tv_shows_episodes_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    tv_shows_episodes_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val tv_shows_episodes_user_parse = tv_shows_episodes_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<TvShowEpisodeResponse>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, TvShowEpisodeResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, receivedHTTPErrorCode = codeF.toString(), receivedServerErrorCode = tv_shows_episodes_parse?.errorCode, internalError = InternalErrorConvert.convertNewType(codeF.toString(), tv_shows_episodes_user_parse?.errorCode)), null)
        }
    }

    /**
     * Loads one season. The error handling is factored into a local lambda.
     */
    override suspend fun getSingleTvShowSeasonById(tvShowId: Int, seasonId: Int): DataResult<TvShowSeason?> {
        val response = api.getTvShowSingleSeasonById(tvShowId, seasonId)
        return if (response.raw().isSuccessful && response.body()?.status == "OK") {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.let { transformToTvShowSeason(it) })
        } else {
            val rawResponse = response.raw()
            val errorBody = response.errorBody()
            // Parse failures of the error body are treated as a missing payload
            val parseErrorBody = {
                try {
                    Gson().fromJson<PayloadContainerResponse<TvShowSeasonResponse>>(
                        errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, TvShowSeasonResponse::class.java).type
                    )
                } catch (ex: Exception) {
                    null
                }
            }
            // HTTP failure: parse the error body. 2xx with a bad status: use the body.
            val payloadResponse = if (rawResponse.isSuccessful) response.body() else parseErrorBody()
            // A second parse runs only when the first source gave nothing.
            val errorPayload = payloadResponse ?: parseErrorBody()

            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    rawResponse.code.toString(),
                    payloadResponse?.errorCode,
                    InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorPayload?.errorCode)
                ),
                null
            )
        }
    }

    /**
     * Every branch returns SUCCESS. Failures show up only as a SocialLoginDto whose two fields are
     * null.
     */
    override suspend fun getSocialLoginInformation(): DataResult<SocialLoginDto?> {
        val response = api.getSocialLoginInformation()
        return if (response.raw().isSuccessful) {
            // An error code in a 2xx body is treated like a missing configuration, not as an
            // error.
            return if (response.body()?.errorCode != null) {
                DataResult(RequestStatus.SUCCESS, SocialLoginDto(null, null))
            } else {
                DataResult(RequestStatus.SUCCESS, SocialLoginDto(response.body()?.payload?.appId, response.body()?.payload?.clientToken))
            }
        } else {
            DataResult(RequestStatus.SUCCESS, SocialLoginDto(null, null))
        }
    }

    /**
     * Fetches a live url without a manifest. A missing payload or a null transform result gives
     * TVUrl(null, -1).
     */
    override suspend fun getTVUrl(channelId: Int): DataResult<TVUrl?> {
        val response = api.getTVUrl(channelId)
        return if (response.body()?.status == "OK") {
            DataResult(
                RequestStatus.SUCCESS,
                response.body()?.payload?.let {
                    transformToTVUrl(it, channelId, null)
                } ?: TVUrl(null, -1)
            )
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Builds a login announcement from the first announcement in the payload together with the
     * payload's tokens.
     */
    override suspend fun getToA(): DataResult<LoginAnnouncement?> {
        val response = api.getToAMessage()
        return if (response.body()?.status == "OK") {
            val payload = response.body()?.payload
            val announcement = payload?.announcements?.firstOrNull()
            val tokens = payload?.tokens
            // Only the exact text "OK" gives a single-button announcement. Anything else,
            // including a missing announcement, gives OK_CANCEL.
            val buttonType = if (announcement?.buttonType == "OK") {
                AnnouncementButtonType.OK
            } else {
                AnnouncementButtonType.OK_CANCEL
            }
            DataResult(
                    RequestStatus.SUCCESS,
                    LoginAnnouncement(announcement?.message, announcement?.subject, buttonType, tokens)
            )
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Returns the server's categories sorted by sortOrder, with an optional caller category put in
     * front.
     */
    override suspend fun getTvCategoryList(category: TvCategory?): DataResult<out List<TvCategory>?> {
        val response = api.getTvCategoryList()
        return if (response.body()?.status == "OK") {
            val categoryList = mutableListOf<TvCategory>()
            categoryList.addAll(response.body()?.payload?.map { it.let { transform(it) } } ?: emptyList())
            // Sorting happens before the extra category is added, so that category stays first
            // whatever its sortOrder.
            categoryList.sortBy { it.sortOrder }
            // For example, server categories with sortOrder 2, 1 and 3 plus an extra one give
            // [extra, 1, 2, 3].
            category?.let { categoryList.add(0, it) }
            DataResult(RequestStatus.SUCCESS, categoryList)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }


    /**
     * Loads all channels of category 0 and also derives channel-to-category ids for the given
     * categories.
     */
    override suspend fun getTvChannelsList(categories: List<TvCategory>, isRecommended: Boolean): DataResult<TvChannelsDTO?> {
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("categoryId", "0")
        // A recommended list is capped at 36 channels. A full list sends no count.
        if (isRecommended) {
            params.put("only-recommended", "true")
            params.put("count", "36")
        }

        val request =
                if (coreSystemProvider.isApiVersionV3()) {
                    api.getTvChannelsList(params)
                } else {
                    // The v2 endpoint also needs the type key set to TV.
                    params.put("type", "TV")
                    api.getTvChannelsListV2(params)
                }

        if (request.body()?.status.equals("OK")) {
            val tvChannelsList: List<TvChannelsResponse>? = request.body()?.payload
            // A null payload is still a success, with two empty lists.
            return if (tvChannelsList != null) {
                DataResult(
                        SUCCESS,
                        TvChannelsDTO(
                                tvChannelsList.map {
                                    it.let { transform(it) }
                                },
                                tvChannelsList.let { transformToChannelAndCategorIdsDTO(it, categories) }))
            } else {
                DataResult(
                        SUCCESS,
                        TvChannelsDTO(emptyList(), emptyList()))
            }
        } else {
            return DataResult(createRequestErrorResult(request), null)
        }
    }

    /**
     * Loads the first page of channels. Favourite and recommended filters are added only when
     * requested.
     */
    override suspend fun getTvChannelsListNew(
        pageSize: Int,
        isRecommended: Boolean,
        isFavorite: Boolean,
        savedPosition: Int?
    ): DataResult<Content<BaseChannel>?> {
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("categoryId", "0")
        if (isRecommended) {
            params.put("only-recommended", "true")
        }
        if (isFavorite) {
            params.put("only-favorites", "true")
        }
        // The count is the saved position when one is given, otherwise 36. For example, a saved
        // position of 80 asks for 80 channels on page 0.
        params.put("count", (savedPosition ?: 36).toString())
        params.put("type", "TV")
        // The page is always 0, so this call fetches only the first page.
        params.put("page", "0")

        val request = api.getTvChannelsListNew(params)

        if (request.raw().isSuccessful && request.body()?.status.equals("OK")) {
            val tvChannelsList: ContentResponse<TvChannelsResponse>? = request.body()?.payload
            return DataResult(SUCCESS, tvChannelsList?.let { transformToChannels(it) })
        } else {

            // The response parts are captured in locals so the local function below can build the
            // error.
            val successExtraction = request.raw().isSuccessful
            val bodyExtraction = request.body()
            val statusExtraction = bodyExtraction?.status
            val messageExtraction = request.raw().message
            val codeExtraction = request.raw().code
            val errorBodyExtraction = request.errorBody()

            // Builds the error status. It prefers the body when the HTTP call succeeded, and
            // otherwise parses the error body.
            fun errorExtraction(): RequestStatus {

                val bodyTypeToken = object : TypeToken<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>?>() {}.type

                var requestModelWithErrorCode: PayloadContainerResponse<ContentResponse<TvChannelsResponse>>? = null
                if (successExtraction && !statusExtraction.equals("OK")) {
                    requestModelWithErrorCode = bodyExtraction
                } else {
                    try {
                        requestModelWithErrorCode = Gson().fromJson(errorBodyExtraction?.string(), bodyTypeToken)
                    } catch (ex: Exception) {
                    }
                }

                // Without a model yet, the error body is parsed for the internal error code
                var errorModel = requestModelWithErrorCode
                // A second parse runs only if no model was found. It feeds the internal error and
                // not the reported code.
                if (errorModel == null) {
                    try {
                        errorModel = Gson().fromJson(errorBodyExtraction?.string(), bodyTypeToken)
                    } catch (ex: java.lang.Exception) {
                    }
                }

                val internalErrorResult: InternalErrorResult = InternalErrorConvert.convertNewType(
                        codeExtraction.toString(), errorModel?.errorCode)

                return ERROR(
                        message = messageExtraction ?: "",
                        receivedHTTPErrorCode = codeExtraction.toString(),
                        receivedServerErrorCode = requestModelWithErrorCode?.errorCode,
                        internalError = internalErrorResult)
            }

            return DataResult(errorExtraction(), null)
        }
    }

    /**
     * Chooses the seasoned or unseasoned episode endpoint, depending on whether a season id is
     * given.
     */
    suspend fun getTvShowEpisodeById(showId: Int, seasonId: Int?, episodeId: Int): DataResult<TvShowEpisode?> {
        val response =
            if (seasonId != null) {
                api.getTvShowEpisodeByIdWithSeason(showId, seasonId, episodeId)
            } else {
                api.getTvShowEpisodeById(showId, episodeId)
            }
        // Body status only. A missing payload gives success with null data.
        return if (response.body()?.status.equals("OK")) {
            DataResult.success(response.body()?.payload?.let { transformToTvShowEpisode(it) })
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * A missing payload still returns TvShowUrl(null, episodeId), so success always carries a url
     * object.
     */
    override suspend fun getTvShowEpisodeUrl(showId: Int, episodeId: Int): DataResult<TvShowUrl?> {
        val response = api.getTvShowEpisodeUrl(showId, episodeId)
        return if (response.body()?.status.equals("OK")) {
            DataResult(SUCCESS, response.body()?.payload?.let { transformToTvShowUrl(it, episodeId) } ?: TvShowUrl(null, episodeId))
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getTvShowEpisodes(
        tvShowRequestModel: TvShowRequestModel,
        showId: Int
    ): DataResult<Content<TvShowEpisode>?> {
        // A null season id selects the unseasoned episode list.
        return getCommonTvShowEpisodes(tvShowRequestModel, showId, null)
    }

    override suspend fun getTvShowEpisodesForSeason(
        tvShowRequestModel: TvShowRequestModel,
        showId: Int,
        seasonId: Int
    ): DataResult<Content<TvShowEpisode>?> {
        // Delegates with the season id, which selects the seasoned endpoint.
        return getCommonTvShowEpisodes(tvShowRequestModel, showId, seasonId)
    }

    /**
     * Shared episode loader. Paging, search text and sort come from the request model for both
     * endpoints.
     */
    private suspend fun getCommonTvShowEpisodes(
        tvShowRequestModel: TvShowRequestModel,
        showId: Int,
        seasonId: Int?
    ): DataResult<Content<TvShowEpisode>?> {
        val response =
            if (seasonId != null) {
                api.getTvShowEpisodesForSeason(
                    tvShowId = showId,
                    seasonId = seasonId,
                    count = tvShowRequestModel.count,
                    page = tvShowRequestModel.page,
                    query = tvShowRequestModel.searchData.searchString ?: "",
                    sortBy = tvShowRequestModel.sort.sortBy,
                    sortOrder = tvShowRequestModel.sort.sortOrder
                )

            } else {
                api.getTvShowEpisodes(
                    tvShowId = showId,
                    count = tvShowRequestModel.count,
                    page = tvShowRequestModel.page,
                    query = tvShowRequestModel.searchData.searchString ?: "",
                    sortBy = tvShowRequestModel.sort.sortBy,
                    sortOrder = tvShowRequestModel.sort.sortOrder
                )
            }
        // Body status only. The payload is mapped when present.
        return if (response.body()?.status.equals("OK")) {
            DataResult(SUCCESS, response.body()?.payload?.let { transformToTvShowEpisodes(it) })
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Loads a page of TV shows. A global search with text uses the cursor helper instead.
     */
    override suspend fun getTvShows(model: TvShowRequestModel): DataResult<Content<TvShow>?> {
        if (model.searchData.isGlobalSearch && !model.searchData.searchString.isNullOrEmpty())
            return getTvShowFromGlobalSearch(model.searchData.searchString.orEmpty())

        // The favourite flag chooses the overload. When it is true, the extra argument is sent as
        // "true"; when it is false, the argument is left out entirely.
        val requestCall = if (model.isOnlyFavorite)
            api.getTvShows(
                model.count,
                model.page,
                model.searchData.searchString.orEmpty(),
                model.sort.sortBy,
                model.sort.sortOrder,
                model.categoryId,
                model.isOnlyFavorite.toString()
            )
        else
            api.getTvShows(
                model.count,
                model.page,
                model.searchData.searchString.orEmpty(),
                model.sort.sortBy,
                model.sort.sortOrder,
                model.categoryId
            )

        if (requestCall.body()?.status.equals("OK")) {
            // The safe cast yields null if the payload is absent or of another shape. Success is
            // then reported with null data.
            val contentResponse = requestCall.body()?.payload as? ContentResponse<TvShowItemResponse>

            return DataResult(
                RequestStatus.SUCCESS,
                if (contentResponse != null) {
                    transformToTvShow(contentResponse)
                } else null
            )
        } else {
            // a failed request is returned as an error built from the response
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    //hasn't pagination, nor sorting , neither search for tv show Url
    override suspend fun getTvShowTrailerUrl(tvShowId: Int): DataResult<TvShowUrl?> {
        // Fetches the trailer url of a show by id.
        val requestCall = api.getTvShowTrailerUrl(tvShowId)

        if (requestCall.body()?.status.equals("OK")) {
            val responsePlayload = requestCall.body()?.payload as? UrlResponse

            return DataResult(
                RequestStatus.SUCCESS,
                responsePlayload?.let { transformToTvShowUrl(it, tvShowId) } ?: TvShowUrl(null, tvShowId)
            )
        } else {
            // As in getTvShows, a failure here carries a status built from the response instead
            // of SUCCESS.
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    /**
     * Fetches an episode url within a season. The endpoint receives the show id, then the episode
     * id, then the season id.
     */
    override suspend fun getTvShowUrlForSeasonedEpisode(tvShowId: Int, seasonId: Int, episodeId: Int): DataResult<TvShowUrl?> {
        val requestCall = api.getTvShowUrlForSeasonedEpisode(tvShowId, episodeId, seasonId)

        if (requestCall.body()?.status.equals("OK")) {
            val responsePlayload = requestCall.body()?.payload as? UrlResponse

            return DataResult(
                RequestStatus.SUCCESS,
                responsePlayload?.let { transformToTvShowUrl(it, seasonId) } ?: TvShowUrl(null, seasonId)
            )
        } else {
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    //loads the seasons of a tv show
    override suspend fun getTvShowsSeasons(tvShowId: Int, model: TvShowRequestModel): DataResult<Content<TvShowSeason>?> {
        // Paging, search and sort come from the model. A missing search text is sent as empty.
        val requestCall = api.getTvShowsSeasons(
            tvShowId,
            model.count,
            model.page,
            model.searchData.searchString.orEmpty(),
            model.sort.sortBy,
            model.sort.sortOrder
        )

        if (requestCall.body()?.status.equals("OK")) {
            // The safe cast gives null when the payload has a different shape. Success is then
            // returned with null data.
            val contentResponse = requestCall.body()?.payload as? ContentResponse<TvShowSeasonResponse>

            return DataResult(
                RequestStatus.SUCCESS,
                if (contentResponse != null) {
                    transformToTvShowSeasons(contentResponse)
                } else null
            )
        } else {
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    /**
     * Loads the TV show categories from a paged payload and returns only its content list.
     */
    override suspend fun getTvShowsCategories(): DataResult<List<TvShowCategory>?> {
        val requestCall = api.getTvShowsCategories()

        if (requestCall.body()?.status.equals("OK")) {
            val contentResponse = requestCall.body()?.payload as? ContentResponse<OnDemandCategoryResponse>
            // A missing payload or content gives an empty list, so success never carries null data
            // here.
            val list = (contentResponse?.content as? List<OnDemandCategoryResponse>)?.map { transformToTvShowCategory(it) } ?: emptyList()

            return DataResult(
                RequestStatus.SUCCESS,
                list
            )
        } else {
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    /**
     * Fetches shows by ids and wraps the list in a ContentResponse that uses its default values
     * for every field except content.
     */
    suspend fun getTvShowsByIds(ids: List<Int>): DataResult<Content<TvShow>?> {
        val requestCall = api.getTvShowsByIds(ids)

        return if (requestCall.body()?.status.equals("OK")) {
            val list = requestCall.body()?.payload as? List<TvShowItemResponse>


            DataResult(
                RequestStatus.SUCCESS, transformToTvShow(ContentResponse(content = list))
            )

        } else {
            DataResult(createRequestErrorResult(requestCall), null)
        }
    }
    
    /**
     * Loads one season. A payload of another shape gives success with null data.
     */
    suspend fun getTvShowSeasonById(tvShowId: Int, seasonId: Int): DataResult<TvShowSeason?> {
        val requestCall = api.getTvShowSeasonById(tvShowId, seasonId)

        return if (requestCall.body()?.status.equals("OK")) {
            val tvShowSeasonResponse = requestCall.body()?.payload as? TvShowSeasonResponse
            DataResult.success(
                if (tvShowSeasonResponse != null) {
                    transformToTvShowSeason(tvShowSeasonResponse)
                } else {
                    null
                }
            )
        } else {
            DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    /**
     * The album id is passed as the endpoint's category id. The sub-categories come from the paged
     * payload's content.
     */
    suspend fun getTvShowsSubCategories(albumId: Int): DataResult<List<TvShowCategory>?> {
        val response = api.getTvShowsSubCategories(categoryId = albumId)
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            DataResult(RequestStatus.SUCCESS, responseDTO?.payload?.content?.map { it.let { transformToTvShowCategory(it) } } ?: emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * The v2 and v3 endpoints return the same kind of update list. The flag picks which one is
     * called.
     */
    override suspend fun getUpdateTimeForTvChannels(): DataResult<List<UpdateTimeItem>?> {
        val response = if (!coreSystemProvider.isApiVersionV3())
            api.getUpdateInfoForChannelsV2()
        else
            api.getUpdateInfoForChannels()
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            // A missing update text is parsed as an empty string. A null payload gives an empty
            // list.
            DataResult(RequestStatus.SUCCESS, responseDTO?.payload?.map { UpdateTimeItem(it.id, DateFormatUtils.parseFromStringToZDataFormat(it.updated ?: "", true)) }
                ?: emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Same mapping as the channel update times, for the TV show list.
     */
    suspend fun getTvShowsUpdatedInfo(): DataResult<List<UpdateTimeItem>?> {
        val response = api.getTvShowListUpdatedInfo()
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            DataResult(RequestStatus.SUCCESS,
                responseDTO?.payload?.map { UpdateTimeItem(it.id, DateFormatUtils.parseFromStringToZDataFormat(it.updated ?: "", true)) } ?: emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * The endpoint takes the page size before the page number.
     */
    override suspend fun getVodContinueWatching(
        pageNumber: Int,
        pageSize: Int,
        sortField: String,
        order: String,
    ): DataResult<Content<Vod>?> {
        val response =
            api.getVodsContinueWatching(pageSize, pageNumber, sortField, order)
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            DataResult(RequestStatus.SUCCESS, responseDTO?.payload?.let { transformToVodContinueWatching(it) })
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Starts phone login. A 2xx response is mapped by transformToPhoneData; an error still returns
     * the remaining seconds from the error payload.
     */
    override suspend fun initLoginViaPhoneNumber(forceDevice: String, phoneNumber: String): DataResult<InitPhoneDataDTO?> {
        val result = api.initLoginViaPhoneNumber(forceDevice, InitLoginViaPhoneRequestBody(phoneNumber))
        val foundResponse = result.raw()
        val errorBody = result.errorBody()

        if (foundResponse.isSuccessful)
            return transformToPhoneData(result)
        else {
            val raw =
                try {
                    Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse>>(
                        errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, InitPhoneEntityResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
            var errorRaw = raw
            if (errorRaw == null) {
                errorRaw =
                    try {
                        Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, InitPhoneEntityResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
            }
            val internalErrorResult = InternalErrorConvert.convertNewType(foundResponse.code.toString(), errorRaw?.errorCode)
            // The generic invalid-subscriber-phone result is narrowed to PHONE_NUMBER_NOT_VALID
            // for this flow.
            val newInternalError =
                if (internalErrorResult == InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID) InternalErrorResult.PHONE_NUMBER_NOT_VALID else internalErrorResult
            // The first parse supplies both the server code and remainsSeconds. The DTO's first
            // field stays null.
            return DataResult(RequestStatus.ERROR(foundResponse.message ?: "",
                null,
                foundResponse.code.toString(),
                raw?.errorCode,
                newInternalError), InitPhoneDataDTO(null, remainsSeconds = raw?.payload?.remainsSeconds))
        }
    }

    /**
     * Starts a password reset. The register data comes from transformToRegisterData on both
     * success and failure.
     */
    override suspend fun initiateResetPasswordProcess(authToken: String, email: String): DataResult<RegisterData?> {
        val result = api.initiateResetPasswordProcess(authToken, EmailRequestDto(email = email))
        val foundResponse = result.raw()
        val errorBody = result.errorBody()

        if (foundResponse.isSuccessful)
            return DataResult(RequestStatus.SUCCESS, transformToRegisterData(result).data)
        else {
            val raw =
                try {
                    Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse>>(
                        errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, SubscriberEntityResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
            var errorRaw = raw
            if (errorRaw == null) {
                errorRaw =
                    try {
                        Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, SubscriberEntityResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
            }
            // The first non-null parse drives the internal error, while only the first parse fills
            // the reported code.
            val internalErrorResult = InternalErrorConvert.convertNewType(foundResponse.code.toString(), errorRaw?.errorCode)
            return DataResult(RequestStatus.ERROR(foundResponse.message ?: "",
                null,
                foundResponse.code.toString(),
                raw?.errorCode,
                internalErrorResult), transformToRegisterData(result).data)
        }
    }


    /**
     * Picks how to fetch a live url. Without rewind, or when forceNew is set, getTvUrlNew is used,
     * with rewindTime as the zone and isRewind as the manifest flag.
     */
    override suspend fun loadTvUrl(channelId: Int, rewindTime: Long, isRewind: Boolean, forceNew: Boolean): DataResult<TVUrl?> {
        if (forceNew || !isRewind) return getTvUrlNew(channelId, rewindTime, isRewind)

        // Unlike getRewindTVUrl, the rewind time is sent as given, with no unit conversion.
        val result = api.getRewindTVUrl(channelId, RewindRequestChannelUrlBody(rewindTime))
        result.body()?.let { cRes ->
            if (cRes.status == "OK") {
                // The play url, DRM data, continue url and start second all come from the payload.
                // Any of them may be null.
                return DataResult(
                    RequestStatus.SUCCESS,
                    TVUrl(
                        cRes.payload?.playUrl,
                        channelId,
                        cRes.payload?.drm,
                        MediaStatisticsType.TV,
                        null,
                        oldTvRewindData = OldTvRewindData(cRes.payload?.continueUrl, cRes.payload?.fromSec)
                    )
                )
            }
            // A body with a non-OK status goes through the shared error builder, which reads the
            // body's error code on HTTP 200.
            return DataResult(createRequestErrorResult(result), null)
        }
        // Reached when the body is null, as after an HTTP failure.
        return DataResult(createRequestErrorResult(result), null)

    }

    /**
     * Logs in with device and credential data. The type is "FACEBOOK" whenever an
     * identity-provider token is present, and null otherwise.
     */
    override suspend fun login(macAddress: String?, serialNumber: String?, providerId: String?, userName: String?, password: String?, linkCode: String?, model: String?, authCode: String?, securityCode: String?, identityProviderToken: String?, foreignPlatformAccessToken: String?, isGuest: Boolean, deviceType: String?): DataResult<LoginNetResult?> {
        val type = if (identityProviderToken.isNullOrEmpty()) null else "FACEBOOK"
        val data: LoginRequestData? = LoginRequestData(type, macAddress.orEmpty(), serialNumber.orEmpty(), providerId, userName, password, linkCode, model.orEmpty(), authCode, securityCode, identityProviderToken, foreignPlatformAccessToken)
        // True only for a non-guest login that carries no identity-provider or foreign-platform
        // token, which means a plain login/password request.
        val isServerLogin: Boolean = identityProviderToken.isNullOrEmpty() && foreignPlatformAccessToken.isNullOrEmpty() && !isGuest

        // Guests use a separate endpoint, and their result is transformed with chat forced off.
        val loginResult = if (isGuest) transform(api.loginGuestType(deviceType, data), isServerLogin, true)
        else transform(api.login(deviceType, data), isServerLogin, false)

        // On success, ApiProvider stores the cookie so that later requests carry the session.
        return if (loginResult.requestStatus == RequestStatus.SUCCESS) {
            ApiProvider.setCookie()
            loginResult
        } else {
            // Any non-success status is assumed to be an ERROR, and the cast throws otherwise. An
            // expired subscription still stores the cookie.
            if ((loginResult.requestStatus as RequestStatus.ERROR).internalError == InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED) {
                ApiProvider.setCookie()
            }
            // A NO_SESSION error is reported as an authenticated-logout no-session error. The data
            // from the transform is kept.
            DataResult(mutateIfNeededNoSessionToAuthNoSession(loginResult.requestStatus as RequestStatus.ERROR), loginResult.data)
        }
    }

    /**
     * Confirms a QR login from a mobile device. Success carries no data.
     */
    override suspend fun loginByQRFromMobile(qrCode: String?, deviceName: String?, deviceModel: String?): DataResult<Nothing?> {
        val result = api.loginByQRFromMobile(QrCodeLoginDTORequest(qrCode, QrCodeLoginDeviceInfoDTORequest(deviceName, deviceModel)))
        val response: okhttp3.Response = result.raw()
        val errBody: ResponseBody? = result.errorBody()
        return if (response.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            val firstRes: PayloadContainerResponse<ResponseBody>? = try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
            } catch (e: Exception) {
                null
            }
            // Second parse attempt, used only if the first gave nothing. It feeds the internal
            // error.
            val cRes: PayloadContainerResponse<ResponseBody>? = firstRes ?: try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
            } catch (e: Exception) {
                null
            }
            DataResult(
                RequestStatus.ERROR(
                    result.raw().message ?: "",
                    null,
                    result.raw().code.toString(),
                    firstRes?.errorCode,
                    InternalErrorConvert.convertNewType(
                        result.raw().code.toString(),
                        cRes?.errorCode
                    )),
                null
            )
        }
    }

    /**
     * Completes phone login. A 2xx response stores the cookie before mapping, and is mapped as a
     * server login with chat not forced off.
     */
    override suspend fun loginViaPhoneNumber(token: String?, phone: String?, code: String?, deviceId: String?, deviceType: String?): DataResult<LoginNetResult?> {
        val result = api.loginViaPhoneNumber(token, DoLoginViaPhoneRequestBody(phone, code, deviceId, deviceType))
        val response: okhttp3.Response = result.raw()
        val errBody: ResponseBody? = result.errorBody()
        return if (response.isSuccessful) {
            ApiProvider.setCookie()
            transform(result, true, false)
        } else {
            val firstRes: PayloadContainerResponse<LoginPayloadResponse>? = try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LoginPayloadResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            val cRes: PayloadContainerResponse<LoginPayloadResponse>? = firstRes ?: try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LoginPayloadResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            val error = RequestStatus.ERROR(result.raw().message
                ?: "", null, result.raw().code.toString(), firstRes?.errorCode, InternalErrorConvert.convertNewType(result.raw().code.toString(), cRes?.errorCode))
            // An expired subscription still stores the cookie, as in login.
            if (error.internalError == InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED) {
                ApiProvider.setCookie()
            }
            DataResult(error, null)
        }
    }

    /**
     * Clears the cookies only after a successful logout. A failure keeps them and maps NO_SESSION
     * to the logout error.
     */
    override suspend fun logout(): DataResult<Unit?> {
        return api.logout().run {
            if (this.raw().isSuccessful) {
                ApiProvider.clearCookie()
                DataResult(RequestStatus.SUCCESS, null)
            } else {
                DataResult(mutateIfNeededNoSessionToAuthNoSession(createRequestErrorResult(this)), null)
            }
        }
    }

    /**
     * Fire and forget: the response is not inspected and nothing is returned.
     */
    override suspend fun markMovieAsWatched(movieId: Int) {
        api.markMovieAsWatched(movieId)
    }

    /**
     * HTTP status only. Errors go through the shared builder.
     */
    suspend fun markTvShowEpisodeAsWatched(showId: Int, episodeId: Int): DataResult<Nothing?> {
        return api.markTvShowEpisodeAsWatched(showId, episodeId).run {
            if (this.raw().isSuccessful) {
                DataResult(RequestStatus.SUCCESS, null)
            } else {
                DataResult(createRequestErrorResult(this), null)
            }
        }
    }


    /**
     * Seasoned variant of marking an episode as watched, also judged by HTTP status alone.
     */
    suspend fun markTvShowSeasonedEpisodeAsWatched(tvShowId: Int, seasonId: Int, episodeId: Int): DataResult<Any?> {
        val response = api.markTvShowSeasonedEpisodeAsWatched(tvShowId, seasonId, episodeId)

        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Rebuilds only the main client. Unlike redirect, no trailing slash is added and the QA hook
     * is not called.
     */
    override fun reCreateApiMechanism(url: String?) {
        // An active redirect or a missing url falls back to the configured server url
        api = ApiProvider.api(appCertificateProvider,
                if (url.isNullOrEmpty() || isRedirectUrlActive) ApiProvider.getServerUrl().toString() else url,
                announcementsProcessing, coreSystemProvider)
    }

    /**
     * Switches both clients to a new base url and marks the redirect as active.
     */
    override suspend fun redirect(url: String) {
        var resultUrl = url
        // Retrofit base urls need a trailing slash, so "host/path" becomes "host/path/", while
        // "host/path/" is left as is.
        if (!resultUrl.endsWith('/')) {
            resultUrl = "$resultUrl/"
        }
        // The flag is set before the clients are rebuilt, so a later reCreateApiMechanism keeps
        // the redirected server.
        isRedirectUrlActive = true
        QAUtils.onUrlWasChanged(resultUrl)
        api = ApiProvider.api(appCertificateProvider, resultUrl, announcementsProcessing, coreSystemProvider)
        // apiQR is rebuilt here and on reset, with the extra 60L argument; reCreateApiMechanism
        // leaves it untouched.
        apiQR = ApiProvider.api(appCertificateProvider, resultUrl, announcementsProcessing, coreSystemProvider, 60L)
    }

    /**
     * Refreshes the session. A 2xx response is success, and the error builder handles anything
     * else.
     */
    override suspend fun refreshSession(): DataResult<Unit?> {
        val response = api.refreshSession()

        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Registers a subscriber with the optional redirect url. A 2xx response still needs the body
     * status "OK".
     */
    override suspend fun registerSubscriber(redirectUrl: String?, subscriber: Subscriber): DataResult<RegisterData?> {
        val body = SubscriberRequestBody(subscriber.email, subscriber.password, subscriber.username)
        var response = api.registerSubscriber(redirectUrl, body)
        val raw = response.raw()
        val errorBody = response.errorBody()
        if (raw.isSuccessful) {
            return if (response.body()?.status == "OK") {
                response.let { transformToRegisterData(it) }
            } else {
                // A 2xx response with a non-OK body reaches the shared builder, which reads the
                // body's code on HTTP 200.
                DataResult(createRequestErrorResult(response), null)
            }
        } else {
            var payloadContainerResponse: PayloadContainerResponse<SubscriberEntityResponse?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<SubscriberEntityResponse>>() {}.type)
            } catch (e: Exception) {
            }

            // Second parse, used only when the first failed. It feeds the internal error.
            var convertResponse: PayloadContainerResponse<SubscriberEntityResponse?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<SubscriberEntityResponse?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))
            return DataResult(error, null)
        }
    }

    /**
     * Requests a new login code. An error returns a DTO whose first field is null, with remaining
     * seconds from the error payload.
     */
    override suspend fun requestNewCodeForPhoneNumberLogin(redirectUrl: String?, phoneNumber: String?): DataResult<InitPhoneDataDTO?> {
        val body = NewCodeForLoginViaPhoneRequestBody(phoneNumber)
        var response = api.requestNewCodeForPhoneNumberLogin(redirectUrl, body)
        val raw = response.raw()
        val errorBody = response.errorBody()
        if (raw.isSuccessful) {
            return response.let { transformToPhoneData(it) }
        } else {
            var payloadContainerResponse: PayloadContainerResponse<InitPhoneEntityResponse?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<InitPhoneEntityResponse>>() {}.type)
            } catch (e: Exception) {
            }

            var convertResponse: PayloadContainerResponse<InitPhoneEntityResponse?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<InitPhoneEntityResponse?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))

            // Taken from the first parse only. It is null when the error body did not parse.
            val remainsSeconds = payloadContainerResponse?.payload?.remainsSeconds
            val dto = InitPhoneDataDTO(null, remainsSeconds)

            return DataResult(error, dto)
        }
    }

    /**
     * Sets a new password with the reset code. A 2xx response is success with no data.
     */
    override suspend fun resetPassword(redirectUrl: String?, email: String?, code: String?, password: String?): DataResult<Any?> {
        val body = NewPasswordRequestBody(email, code, password)
        var response = api.resetPassword(redirectUrl, body)
        val raw = response.raw()
        val errorBody = response.errorBody()

        if (raw.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var payloadContainerResponse: PayloadContainerResponse<ResponseBody?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<ResponseBody?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ResponseBody>>() {}.type)
            } catch (e: Exception) {
            }

            // The first non-null parse supplies the internal error code.
            var convertResponse: PayloadContainerResponse<ResponseBody?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<ResponseBody?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ResponseBody?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))
            return DataResult(error, null)
        }
    }

    /**
     * Clears the redirect and rebuilds both clients from the configured url, then tells the QA
     * hook. Each getResultUrl call rereads the configuration.
     */
    override fun resetRedirect() {
        isRedirectUrlActive = false
        api = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider)
        apiQR = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider, timeout = 60)
        QAUtils.onUrlWasChanged(getResultUrl())
    }

    /**
     * Suspend counterpart that performs the same steps in the same order.
     */
    suspend fun resetRedirectSuspend() {
        isRedirectUrlActive = false
        api = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider)
        apiQR = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider, timeout = 60)
        QAUtils.onUrlWasChanged(getResultUrl())
    }

    /**
     * Asks for a new reset code. An error returns the remaining seconds from the error payload as
     * its data.
     */
    override suspend fun retrievePasswordVerifyCode(redirectUrl: String?, email: String?, password: String?): DataResult<Long?> {
        val body = IdRequestBody(email)
        val response = api.resendPasswordResetCode(redirectUrl, body)
        val raw = response.raw()
        val errorBody = response.errorBody()

        if (raw.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var payloadContainerResponse: PayloadContainerResponse<ConfirmationEmailResponse?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<ConfirmationEmailResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ConfirmationEmailResponse?>?>() {}.type)
            } catch (e: Exception) {
            }

            var convertResponse: PayloadContainerResponse<ConfirmationEmailResponse?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<ConfirmationEmailResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ConfirmationEmailResponse?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))

            // Null whenever the error body gave no payload.
            val dto = payloadContainerResponse?.payload?.remainsSeconds

            return DataResult(error, dto)
        }
    }



    /**
     * Registers the push token with its provider type. HTTP status only.
     */
    override suspend fun sendPushToken(token: PushToken): DataResult<Unit?> {
        val tokenEntity = PushTokenEntity(token.token, token.pushProviderType)
        val response = api.sendPushToken(tokenEntity)
        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Sends the statistics with the given token and logs the outcome. HTTP status only.
     */
    override suspend fun sendStatistic(stats: Collection<Stat>, token: String): DataResult<Unit?> {
        SPlog.d("SendStatistic", "send")
        val response = api.sendStatistic(stats, token)
        return if (response.raw().isSuccessful) {
            SPlog.d("sendStatistic", "Success")
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            SPlog.d("sendStatistic", "Fail")
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Asks for a new verification code for an email. Success carries Unit rather than null.
     */
    override suspend fun retrieveVerifyCode(token: String, email: String): DataResult<Any?> {
        val response = api.retrieveVerifyCode(token, IdRequestBody(email))
        val rawResponse = response.raw()
        val errorBodyJson = response.errorBody()

        return if (rawResponse.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, Unit)
        } else {

            var jsonResponse: PayloadContainerResponse<ResponseBody>? = null

            try {
                val type: Type = TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    ResponseBody::class.java,
                ).type

                jsonResponse = Gson().fromJson(errorBodyJson?.string(), type)
            } catch (e: Exception) {
            }

            // The reparse feeds only the internal error. The reported code comes from the first
            // parse.
            var errorResponse = jsonResponse
            if (errorResponse == null) {
                try {
                    val type: Type = TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        ResponseBody::class.java,
                    ).type

                    errorResponse = Gson().fromJson(errorBodyJson?.string(), type)
                } catch (e: Exception) {
                }
            }

            val result = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorResponse?.errorCode)

            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    receivedHTTPErrorCode = rawResponse.code.toString(),
                    receivedServerErrorCode = jsonResponse?.errorCode, internalError = result), null)
        }
    }

    /**
     * Submits an email verification code. Both success and error carry an EmailConfirmationDto.
     */
    override suspend fun sendVerifyCode(token: String, email: String, code: String): DataResult<EmailConfirmationDto?> {
        val response = api.sendVerifyCode(token, EmailVerificationDtoRequest(email, code))
        val rawResponse = response.raw()
        val errorBodyJson = response.errorBody()

        return if (rawResponse.isSuccessful) {
            // On success the remaining seconds and email come from the body payload. Either may be
            // null.
            DataResult(
                RequestStatus.SUCCESS,
                EmailConfirmationDto(
                    response.body()?.payload?.remainsSeconds,
                    response.body()?.payload?.email,
                ),
            )
        } else {

            var jsonResponse: PayloadContainerResponse<ConfirmationEmailResponse>? = null

            try {
                val type: Type = TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    ConfirmationEmailResponse::class.java,
                ).type

                jsonResponse = Gson().fromJson(errorBodyJson?.string(), type)
            } catch (e: Exception) {
            }

            var errorResponse = jsonResponse
            if (errorResponse == null) {
                try {
                    val type: Type = TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        ConfirmationEmailResponse::class.java,
                    ).type

                    errorResponse = Gson().fromJson(errorBodyJson?.string(), type)
                } catch (e: Exception) {
                }
            }

            val result = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorResponse?.errorCode)

            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    receivedHTTPErrorCode = rawResponse.code.toString(),
                    receivedServerErrorCode = jsonResponse?.errorCode, internalError = result),
                EmailConfirmationDto(
                    jsonResponse?.payload?.remainsSeconds,
                    jsonResponse?.payload?.email,
                ),
            )
        }
    }

    /**
     * The seasoned endpoint is used only when useSeason is true and a season id exists. Otherwise
     * the episode is addressed under the show.
     */
    override suspend fun setTvShowWatchedState(showId: Int, seasonId: Int?, episodeId: Int, useSeason: Boolean): DataResult<Boolean?> {
        val result = if (!useSeason || seasonId == null) {
            api.setTvShowEpisodeWatchedState(showId, episodeId)
        } else {
            api.setTvShowEpisodeWatchedStateWithSeason(showId, seasonId, episodeId)
        }

        // Body status only, compared case-sensitively. The data is true on success and false on
        // error.
        return if (result.body()?.status?.equals(other = "OK", false) == true) {
            DataResult(RequestStatus.SUCCESS, true)
        } else {
            DataResult(createRequestErrorResult(result), false)
        }
    }

    /**
     * Waits for a QR scan on the 60-second client. A 2xx response stores the cookie and is mapped
     * as a login.
     */
    override suspend fun startQRScanningAwaiting(token: String, qrHash: String): DataResult<LoginNetResult?> {
        val response = apiQR.startQRScanningAwaiting(token, QrCodeAwaitingDTORequest(qrHash))

        val rawResponse = response.raw()
        val errorBodyJson = response.errorBody()

        return if (rawResponse.isSuccessful) {
            ApiProvider.setCookie()
            transform(response, true, false)
        } else {

            var jsonResponse: PayloadContainerResponse<LoginPayloadResponse>? = null

            try {
                val type: Type = TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    LoginPayloadResponse::class.java,
                ).type

                jsonResponse = Gson().fromJson(errorBodyJson?.string(), type)
            } catch (e: Exception) {
            }

            var errorResponse = jsonResponse
            if (errorResponse == null) {
                try {
                    val type: Type = TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        LoginPayloadResponse::class.java,
                    ).type

                    errorResponse = Gson().fromJson(errorBodyJson?.string(), type)
                } catch (e: Exception) {
                }
            }

            // The internal error uses the first non-null parse. The reported server code uses the
            // first parse only.
            val result = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorResponse?.errorCode)

            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    receivedHTTPErrorCode = rawResponse.code.toString(),
                    receivedServerErrorCode = jsonResponse?.errorCode, internalError = result), null)
        }
    }

    /**
     * The old profile's id goes in both the path and the body, with the new profile's name. The
     * no-session hook runs only on error.
     */
    override suspend fun updateProfile(oldProfile: Profile, newProfile: Profile): DataResult<String?> {
        val result = api.updateProfile(oldProfile.id, UpdateProfileRequestBody(oldProfile.id, newProfile.name))
        return transformToCode(result)
            .also {
                if (it.requestStatus is RequestStatus.ERROR) {
                    checkForRiseReLoginFlagInCaseOfNoSession((it.requestStatus as RequestStatus.ERROR).internalError)
                }
            }
    }

    // Does nothing with the error.
    private fun checkForRiseReLoginFlagInCaseOfNoSession(result: InternalErrorResult) {
    }
}
