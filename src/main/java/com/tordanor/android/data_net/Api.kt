/*
 * Declares the Retrofit service interface through which the app talks to its backend. Each member
 * is a suspend function whose annotations give the HTTP verb, a relative URL, fixed headers, and
 * where each argument goes: URL path, query string, request body or header. Nothing here runs by
 * itself. Retrofit generates the implementation, and callers await these methods from coroutines.
 * Every method returns a retrofit2 Response, so a non-2xx status does not throw: callers must
 * check isSuccessful and read errorBody themselves, while network failures surface as exceptions.
 * All payloads except the shopping-cart token arrive wrapped in PayloadContainerResponse, and
 * paged lists nest a ContentResponse inside that wrapper.
 */
package com.tordanor.android.data_net

import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.data_net.banners.Banners
import com.tordanor.android.data_net.base.entity.BaseIdResponse
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.UrlResponse
import com.tordanor.android.data_net.base.entity.requestBody.FavoriteBaseTypeRequestBody
import com.tordanor.android.data_net.base.entity.requestBody.WatchedFavoriteMovieTypeRequestBody
import com.tordanor.android.data_net.bundles.BundleResponse
import com.tordanor.android.data_net.carousels.FeaturedCarouselsResponse
import com.tordanor.android.data_net.catchups.CatchupPayload
import com.tordanor.android.data_net.catchups.CatchupProgrammePayloadResponse
import com.tordanor.android.data_net.epg.EpgProgrammeResponse
import com.tordanor.android.data_net.epg.EpgRequest
import com.tordanor.android.data_net.fingerprint.entity.FingerPrintPayloadResponse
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
import com.tordanor.android.data_net.in_app_registration.response.SocialLoginResponse
import com.tordanor.android.data_net.in_app_registration.response.SubscriberEntityResponse
import com.tordanor.android.data_net.live_event.LiveEventResponse
import com.tordanor.android.data_net.login.entity.CountriesPayloadResponse
import com.tordanor.android.data_net.login.entity.InitPhoneEntityResponse
import com.tordanor.android.data_net.login.entity.LoginPayloadResponse
import com.tordanor.android.data_net.login.entity.LoginRequestData
import com.tordanor.android.data_net.login.entity.ProfileEntityResponse
import com.tordanor.android.data_net.login.entity.PubNubResponse
import com.tordanor.android.data_net.login.entity.QrCodeEntityResponse
import com.tordanor.android.data_net.login.entity.ToAAccept
import com.tordanor.android.data_net.login.entity.UpdateProfileRequestBody
import com.tordanor.android.data_net.login.login_via_phone.DoLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.login_via_phone.InitLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.login_via_phone.NewCodeForLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.qr.QrCodeAwaitingDTORequest
import com.tordanor.android.data_net.login.qr.QrCodeGenerateDTORequest
import com.tordanor.android.data_net.login.qr.QrCodeLoginDTORequest
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.partners_content.PartnersProductResponse
import com.tordanor.android.data_net.push.PushTokenEntity
import com.tordanor.android.data_net.shopping_cart.ShoppingCartTokenResponse
import com.tordanor.android.data_net.tv.entity.RewindRequestChannelUrlBody
import com.tordanor.android.data_net.tv.entity.TvCategoryResponse
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse
import com.tordanor.android.data_net.tv.entity.TvRewindResponse
import com.tordanor.android.data_net.tv.entity.UpdateTimeResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowEpisodeResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowSeasonResponse
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse
import com.tordanor.android.data_net.vods.VodContinueWatchingRequestBody
import com.tordanor.android.data_net.vods.VodContinueWatchingResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface Api {

    /**
     * The request is a PATCH with no body. The path segment alone selects which profile becomes
     * active, and the server answers with that profile's data.
     */
    @PATCH(value = "api/v3/profiles/{profileId}/active")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun activateProfile(@Path("profileId") profileId: String?): Response<PayloadContainerResponse<ProfileEntityResponse>>

    /**
     * Stores resume information for an episode addressed only by show and episode. The variant
     * below adds a season segment. Both send the same VodContinueWatchingRequestBody, so callers
     * choose between them by whether they know the season id.
     */
    @PUT(value = "api/v3/tvshows/{tvShowId}/episodes/{episodeId}/continue-watching")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun addContinueWatchingTvShowEpisode(
            @Path("tvShowId") tvShowId: Int,
            @Path("episodeId") episodeId: Int,
            @Body body: VodContinueWatchingRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Same request as the method above, with the season id inserted between the show and the
     * episode segments of the path.
     */
    @PUT(value = "api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes/{episodeId}/continue-watching")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun addContinueWatchingTvShowEpisodeWithSeason(
            @Path("tvShowId") tvShowId: Int,
            @Path("seasonId") seasonId: Int,
            @Path("episodeId") episodeId: Int,
            @Body body: VodContinueWatchingRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>


    /**
     * Changes a TV channel's favourite state by PATCHing the channel resource itself. The radio
     * and TV-show variants below use the same body class and differ only in the path.
     */
    @PATCH(value = "api/v3/channels/tv/{channelId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun addRemoveFavoritesStateChannels(
            @Path("channelId") channelId: Int,
            @Body body: FavoriteBaseTypeRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Identical to the TV channel call above, except that the path addresses the radio channel
     * collection.
     */
    @PATCH(value = "api/v3/channels/radio/{channelId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun addRemoveFavoritesStateRadio(
            @Path("channelId") channelId: Int,
            @Body body: FavoriteBaseTypeRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Favourite toggle for a whole TV show. It reuses FavoriteBaseTypeRequestBody, so any change
     * to that class affects channels, radio and shows alike.
     */
    @PATCH(value = "api/v3/tvshows/{tvShowId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun addRemoveFavoritesStateTvShow(
            @Path("tvShowId") tvShowId: Int,
            @Body body: FavoriteBaseTypeRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Movies use their own body class, WatchedFavoriteMovieTypeRequestBody, rather than the shared
     * favourite body. Changes to the movie request shape therefore stay separate from the channel
     * and show calls.
     */
    @PATCH(value = "api/v3/vods/{vodId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun addRemoveFavoritesWatchedStateMovie(
            @Path("vodId") vodId: Int,
            @Body body: WatchedFavoriteMovieTypeRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>


    /**
     * Sends a DELETE for the scan entry named by qrIdentifier. This entry sits under the same
     * sign-in/qr-code path family used by generateQrCode, loginByQRFromMobile and
     * startQRScanningAwaiting.
     */
    @V3
    @DELETE(value = "{platform}/api/v3/account/sign-in/qr-code/scan/{qrIdentifier}")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun cancelQRScanningAwaiting(
            @Path("platform") platform: String?,
            @Path("qrIdentifier") qrIdentifier: String,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Sends a PUT under the platform-prefixed account path. The server's reply is exposed only as
     * a raw body, so callers judge the outcome from the HTTP status.
     */
    @PUT(value = "{platform}/api/v3/account/password")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun changeSubscriberPassword(
            @Path("platform") platform: String?,
            @Body body: ChangePasswordRequest,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Uses the same shape as the password change above, but targets the account/username path with
     * a ChangeUsernameRequest body.
     */
    @PUT(value = "{platform}/api/v3/account/username")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun changeSubscriberUsername(
            @Path("platform") platform: String?,
            @Body body: ChangeUsernameRequest,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Posts to a registration entry identified by id in the path, with a body as well. The reply
     * is parsed into RegisterStatusResponse.
     */
    @POST(value = "{platform}/api/v3/subscribers/register/{id}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun checkRegisterState(
            @Path("platform") platform: String?,
            @Path("id") id: String,
            @Body body: CheckRegisterRequestBody,
    ): Response<PayloadContainerResponse<RegisterStatusResponse>>

    /**
     * Part of the account/password path family: initiate, resend, verify and reset. This call
     * posts to verify with a ConfirmResetPasswordRequestBody and receives only a raw body.
     */
    @POST(value = "{platform}/api/v3/account/password/verify")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun confirmResetPasswordCode(
            @Path("platform") platform: String?,
            @Body body: ConfirmResetPasswordRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Although named for a session, this is a bodyless GET to the media screensaver path. It
     * returns an untyped body, so only the status carries meaning for callers.
     */
    @GET(value = "api/media/screensaver")
    @V2(type = "Response_Body")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun continueSession(): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * The request body is ProfileEntityResponse, the same class this interface parses profiles
     * into. The new profile is therefore built from the response type rather than from a separate
     * request class.
     */
    @POST(value = "api/v3/profiles")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun createFirstProfile(@Body body: ProfileEntityResponse): Response<PayloadContainerResponse<ProfileEntityResponse>>

    /**
     * Deletes by string id. The reply is still parsed as a profile entity, as with the other
     * profile calls.
     */
    @DELETE(value = "api/v3/profiles/{profileId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun deleteProfile(@Path("profileId") profileId: String): Response<PayloadContainerResponse<ProfileEntityResponse>>

    /**
     * Searches across all types with just the text and a count. Both values are non-null, so both
     * query parameters are always sent.
     */
    @GET(value = "api/v3/search")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun doGlobalSearchAll(
            @Query("q") query: String,
            @Query("count") count: Int,
    ): Response<PayloadContainerResponse<GlobalSearchResponse>>

    /**
     * Uses the same endpoint as doGlobalSearchAll, adding cursor and contentType. Retrofit leaves
     * out a query parameter whose value is null. For example, query "a", a null cursor, count 10
     * and type "b" produce search?q=a&count=10&contentType=b.
     */
    @GET(value = "api/v3/search")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun doGlobalSearchByType(
            @Query("q") query: String,
            @Query("cursor") cursor: String?,
            @Query("count") count: Int,
            @Query("contentType") contentType: String,
    ): Response<PayloadContainerResponse<GlobalSearchResponse>>

    /**
     * Starts the QR sign-in path family by POSTing a QrCodeGenerateDTORequest. The reply's
     * QrCodeEntityResponse is what the other QR calls build on.
     */
    @POST(value = "{platform}/api/v3/account/sign-in/qr-code")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun generateQrCode(
            @Path("platform") platform: String?,
            @Body body: QrCodeGenerateDTORequest,
    ): Response<PayloadContainerResponse<QrCodeEntityResponse>>

    /**
     * This header form differs from the one used by most methods. It sends Accept:
     * application/json and a separate header literally named charset, instead of a charset
     * parameter inside Accept. The payload is a plain list, not a paged ContentResponse.
     */
    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    @GET("api/v3/channels/tv/catchups")
    suspend fun getAllAvailableCathupsForPackage(): Response<PayloadContainerResponse<List<CatchupPayload>>>

    /**
     * The date-time query is nullable. When null, Retrofit drops it and the request carries no
     * query string at all.
     */
    @V3
    @GET("api/v3/carousels/featured")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getAllCarouselsFeatured(@Query("date-time") userDateTime: String?): Response<PayloadContainerResponse<List<FeaturedCarouselsResponse>>>

    /**
     * Parses straight into the shared domain type AnnouncementList rather than into a network
     * entity. getToAMessage below uses the same type.
     */
    @GET(value = "api/device/announcements")
    @V2(type = "ANNOUNCEMENTS")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getAnnouncements(): Response<PayloadContainerResponse<AnnouncementList>>

    /**
     * Takes no arguments and returns the banner list unpaged, inside the usual wrapper.
     */
    @GET("api/v3/carousels/banners")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getBanners(): Response<PayloadContainerResponse<List<Banners>>>

    /**
     * Every entry of options becomes one query parameter. For example, a map of count to 20 and
     * page to 0 yields content?count=20&page=0. The bundle id is a String here, while
     * getChannelBundleById takes an Int.
     */
    @GET(value = "api/v3/bundles/channels/{id}/content")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getBundleContentForChannels(
            @Path("id") id: String,
            @QueryMap options: Map<String, String>,
    ): Response<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>>

    @GET(value = "api/v3/bundles/vods/{bundleId}/content")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getBundleContentForMovies(
            @Path("bundleId") id: String,
            @QueryMap options: Map<String, String>,
    ): Response<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>

    /**
     * Same shape as the movie bundle content call, with the tv-shows segment and
     * TvShowItemResponse as the item type.
     */
    @GET(value = "api/v3/bundles/tv-shows/{bundleId}/content")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getBundleContentForTvShows(
            @Path("bundleId") id: String,
            @QueryMap options: Map<String, String>,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>

    /**
     * Arguments are declared as programme, catchup, channel, the reverse of the URL order. A call
     * getCatchUpUrl(5, 3, 9) therefore requests channels/tv/9/catchups/3/programmes/5/url.
     */
    @Headers("Accept: application/json", "charset: UTF-8")
    @GET("api/v3/channels/tv/{channelId}/catchups/{catchupId}/programmes/{programmeId}/url")
    @V3
    suspend fun getCatchUpUrl(
            @Path("programmeId") programmeId: Int,
            @Path("catchupId") catchupId: Int,
            @Path("channelId") channelId: Int,
    ): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * Fetches a single bundle's metadata. Its items come from getBundleContentForChannels, which
     * takes the id as a String.
     */
    @GET(value = "api/v3/bundles/channels/{id}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getChannelBundleById(@Path("id") id: Int): Response<PayloadContainerResponse<BundleResponse>>

    /**
     * Paged list of channel bundles. Paging and filtering come entirely from the caller's options
     * map.
     */
    @GET(value = "api/v3/bundles/channels")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getChannelsBundles(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<BundleResponse>>>

    /**
     * Returns the PubNubResponse key set. Nothing is sent except the fixed headers.
     */
    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    @GET("api/v3/chat/pubnub/keyset")
    suspend fun getChatKeys(): Response<PayloadContainerResponse<PubNubResponse>>

    /**
     * Reads the platform-prefixed info path. Its payload is parsed as CountriesPayloadResponse,
     * whatever else the path name suggests.
     */
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    @GET("{platform}/api/v3/info")
    suspend fun getCountries(@Path("platform") platform: String?): Response<PayloadContainerResponse<CountriesPayloadResponse>>

    /**
     * One of the few POSTs that only reads data. The EpgRequest body selects what to return, and
     * the reply is a map from string keys to programme lists.
     */
    @POST("api/media/tv/epg")
    @Headers("Accept: application/json", "charset: UTF-8")
    @V2(type = "EPG")
    suspend fun getEPG(@Body epgRequest: EpgRequest): Response<PayloadContainerResponse<Map<String, List<EpgProgrammeResponse>>>>

    /**
     * Fetches a FeaturesDataResponse for the given platform. It is a GET with no query parameters.
     */
    @GET("{platform}/api/v3/features")
    @Headers("Accept: application/json;charset=UTF-8")
    @V3
    suspend fun getFeaturesInformation(
            @Path("platform") platform: String?,
    ): Response<PayloadContainerResponse<FeaturesDataResponse>>

    /**
     * Reads the messaging/options path and parses it as FingerPrintPayloadResponse.
     */
    @GET(value = "api/v3/messaging/options")
    @Headers("Accept: application/json;charset=UTF-8")
    @V3
    suspend fun getFingerPrintConfig(): Response<PayloadContainerResponse<FingerPrintPayloadResponse>>

    /**
     * The library calls for channels, movies, TV shows and live events share one pattern: a GET
     * whose paging and filters come only from the options map, with a ContentResponse page as the
     * result.
     */
    @GET(value = "api/v3/library/channels/tv")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLibraryItemsForChannels(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>>

    @GET(value = "api/v3/library/vods")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLibraryItemsForMovies(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>

    @GET(value = "api/v3/library/tvshows")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLibraryItemsForTvShow(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>

    /**
     * The same library pattern, applied to live events.
     */
    @GET(value = "api/v3/library/live-events")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLibraryLiveEvents(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<LiveEventResponse>>>

    /**
     * Hits the same live-events/{id}/url path as getLiveEventUrl, adding a required startTime
     * query. The id is a String here, but an Int in getLiveEventById.
     */
    @GET(value = "api/v3/live-events/{liveEventId}/url")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLibraryLiveEventsRewindUrl(
            @Path("liveEventId") liveEventId: String,
            @Query("startTime") startTime: String,
    ): Response<PayloadContainerResponse<UrlResponse>>

    @GET(value = "api/v3/live-events/{liveEventId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLiveEventById(@Path("liveEventId") liveEventId: Int): Response<PayloadContainerResponse<LiveEventResponse>>

    /**
     * Requests the plain stream URL with no start time. Compare getLibraryLiveEventsRewindUrl,
     * which adds one.
     */
    @GET(value = "api/v3/live-events/{liveEventId}/url")
    @Headers("Accept: application/json;charset=UTF-8")
    @V3
    suspend fun getLiveEventUrl(@Path("liveEventId") liveEventId: String): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * Paged live-event listing driven only by the options map.
     */
    @GET(value = "api/v3/live-events")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getLiveEvents(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<LiveEventResponse>>>

    @GET(value = "api/v3/bundles/vods/{bundleId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getMovieBundleById(@Path("bundleId") id: Int): Response<PayloadContainerResponse<BundleResponse>>

    /**
     * An older-style media path. It returns an unpaged category list that TV-show categories later
     * reuse as OnDemandCategoryResponse.
     */
    @GET(value = "api/media/vods/categories")
    @V2(type = "VOD_CATEGORY")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMovieCategories(): Response<PayloadContainerResponse<List<OnDemandCategoryResponse>>>

    /**
     * Paged movie catalogue under api/v3/vods. getMoviesListIdsV3 shares the exact verb and URL
     * but expects a different payload shape.
     */
    @V3
    @GET(value = "api/v3/vods")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMovieList(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>

    /**
     * The URL carries a bare updatedTimeOnly query key with no value, which Retrofit sends as
     * written. The reply is a flat list of update times rather than a page.
     */
    @V3
    @GET(value = "api/v3/vods?updatedTimeOnly")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMovieListUpdatedInfo(): Response<PayloadContainerResponse<List<UpdateTimeResponse>>>

    /**
     * Media-path counterpart of getMovieList. It parses the same ContentResponse shape from
     * api/media/vods.
     */
    @V2(type = "VOD_PAGE")
    @GET(value = "api/media/vods")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMovieListV2(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<MovieContentItemResponse>>>

    /**
     * Fetches a single movie by its numeric id.
     */
    @GET(value = "api/v3/vods/{vodId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getMovieSingleById(@Path("vodId") id: Int): Response<PayloadContainerResponse<MovieContentItemResponse>>

    /**
     * Requests the trailer stream. getMovieUrl below returns the main stream from the sibling url
     * path.
     */
    @GET(value = "api/v3/vods/{vodId}/trailer/url")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMovieTrailerUrl(@Path("vodId") vodId: Int): Response<PayloadContainerResponse<UrlResponse>>

    @GET(value = "api/v3/vods/{vodId}/url")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMovieUrl(@Path("vodId") vodId: Int): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * Paged movie bundle listing. Items of one bundle come from getBundleContentForMovies.
     */
    @GET(value = "api/v3/bundles/vods")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getMoviesBundles(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<BundleResponse>>>

    /**
     * Uses the same verb and URL as getMovieListV2. Only the annotation type and the expected
     * payload differ: a flat list of BaseIdResponse here, instead of a page of full items.
     */
    @V2(type = "VOD_ID")
    @GET(value = "api/media/vods")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMoviesListIds(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<List<BaseIdResponse>>>

    /**
     * The v3 counterpart of the id list above. It shares its URL with getMovieList but parses a
     * flat list of ids.
     */
    @V3
    @GET(value = "api/v3/vods")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getMoviesListIdsV3(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<List<BaseIdResponse>>>

    /**
     * Fetches one partner product by its numeric id.
     */
    @GET(value = "api/v3/partner-product/{partnerProductId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getPartnersProductById(@Path("partnerProductId") partnerProductId: Int): Response<PayloadContainerResponse<PartnersProductResponse>>

    /**
     * Only the count is sent. There is no page or cursor parameter, so this call can return at
     * most one page.
     */
    @V3
    @GET(value = "api/v3/partner-product")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getPartnersProductContent(
            @Query("count") count: Int,
    ): Response<PayloadContainerResponse<ContentResponse<PartnersProductResponse>>>

    @V3
    @GET(value = "api/v3/profiles/{profileId}")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getProfile(@Path("profileId") profileId: String): Response<PayloadContainerResponse<ProfileEntityResponse>>

    /**
     * Lists all profiles in one unpaged response.
     */
    @V3
    @GET(value = "api/v3/profiles")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getProfiles(): Response<PayloadContainerResponse<List<ProfileEntityResponse>>>

    /**
     * Lists a catchup's programmes. The ids from this list feed getCatchUpUrl.
     */
    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    @GET("api/v3/channels/tv/{channelId}/catchups/{catchupId}/programmes")
    suspend fun getProgrammesForCatchup(
            @Path("channelId") channelId: Int,
            @Path("catchupId") catchupId: Int,
    ): Response<PayloadContainerResponse<List<CatchupProgrammePayloadResponse>>>

    /**
     * Unlike getTVUrl, this posts a RewindRequestChannelUrlBody to the media rewind path and
     * parses a TvRewindResponse rather than a UrlResponse.
     */
    @POST("api/media/channels/{channelId}/rewind")
    @Headers("Accept: application/json", "charset: UTF-8")
    @V2(type = "TV_URL_REWIND_RESPONSE")
    suspend fun getRewindTVUrl(@Path("channelId") channelId: Int, @Body body: RewindRequestChannelUrlBody)
            : Response<PayloadContainerResponse<TvRewindResponse>>

    /**
     * The only method whose payload is not wrapped in PayloadContainerResponse. The token response
     * is parsed from the top level of the body.
     */
    @GET("api/v3/account/access_token")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getShoppingCartToken(): Response<ShoppingCartTokenResponse>

    /**
     * This settings call has no platform segment, unlike the other account and registration calls.
     */
    @GET("api/v3/social-login/settings")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getSocialLoginInformation(): Response<PayloadContainerResponse<SocialLoginResponse>>

    /**
     * The overload with startTime sends it as a query parameter. The overload below sends the same
     * request without it, and Kotlin picks between them by argument count.
     */
    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    @GET("api/v3/channels/tv/{channelId}/url ")
    suspend fun getTVUrl(
            @Path("channelId") channelId: Int,
            @Query("startTime") startTime: String,
    ): Response<PayloadContainerResponse<UrlResponse>>

    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    @GET("api/v3/channels/tv/{channelId}/url ")
    suspend fun getTVUrl(
            @Path("channelId") channelId: Int,
    ): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * Reads the terms message as an AnnouncementList. The answer goes back to the same
     * api/account/toa path through sendToAAnswer, using POST.
     */
    @GET(value = "api/account/toa")
    @V2(type = "ANNOUNCEMENTS")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getToAMessage(): Response<PayloadContainerResponse<AnnouncementList>>

    /**
     * Unpaged TV category list from the media path.
     */
    @GET(value = "api/media/tv/categories")
    @V2(type = "TV_CATEGORY")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvCategoryList(): Response<PayloadContainerResponse<List<TvCategoryResponse>>>

    /**
     * Despite the name, this returns a list. Retrofit repeats the ids parameter once per element:
     * ids [4, 7] produce channels/tv?ids=4&ids=7, and an empty list sends no ids at all.
     */
    @V3
    @GET(value = "api/v3/channels/tv")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvChannelSingleById(@Query("ids") ids: List<Int>): Response<PayloadContainerResponse<List<TvChannelsResponse>>>

    /**
     * Unpaged channel list from api/v3/channels/tv. getTvChannelsListNew below reads the broader
     * api/v3/channels path as a paged ContentResponse.
     */
    @GET(value = "api/v3/channels/tv")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvChannelsList(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<List<TvChannelsResponse>>>

    @GET(value = "api/v3/channels")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvChannelsListNew(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<ContentResponse<TvChannelsResponse>>>

    /**
     * Media-path channel list. It returns the same TvChannelsResponse list shape as
     * getTvChannelsList.
     */
    @GET(value = "api/media/channels")
    @V2(type = "TV")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvChannelsListV2(@QueryMap options: Map<String, String>): Response<PayloadContainerResponse<List<TvChannelsResponse>>>

    /**
     * Metadata for a single TV-show bundle. Its items come from getBundleContentForTvShows.
     */
    @GET(value = "api/v3/bundles/tv-shows/{bundleId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowBundleById(@Path("bundleId") id: Int): Response<PayloadContainerResponse<BundleResponse>>

    /**
     * Fetches an episode addressed without a season. getTvShowEpisodeSingleByIdWithoutSeasons
     * builds the identical request with its arguments in the opposite order.
     */
    @GET("api/v3/tvshows/{tvShowId}/episodes/{episodeId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowEpisodeById(
            @Path("tvShowId") id: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<TvShowEpisodeResponse>>

    /**
     * Arguments follow the URL order: show, season, episode. The method at the next declaration
     * takes the same ids in reverse.
     */
    @GET("api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes/{episodeId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowEpisodeByIdWithSeason(
            @Path("tvShowId") id: Int,
            @Path("seasonId") seasonId: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<TvShowEpisodeResponse>>

    /**
     * Produces the same request as getTvShowEpisodeByIdWithSeason, but declares episode, season,
     * show. A call with (3, 2, 10) fetches tvshows/10/seasons/2/episodes/3.
     */
    @GET("api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes/{episodeId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowEpisodeSingleByIdWithSeasons(
            @Path("episodeId") episodeId: Int,
            @Path("seasonId") seasonId: Int,
            @Path("tvShowId") tvShowId: Int,
    ): Response<PayloadContainerResponse<TvShowEpisodeResponse>>

    /**
     * Episode first, show second. A call with (3, 10) fetches tvshows/10/episodes/3, just as
     * getTvShowEpisodeById(10, 3) does.
     */
    @GET(value = "api/v3/tvshows/{tvShowId}/episodes/{episodeId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowEpisodeSingleByIdWithoutSeasons(
            @Path("episodeId") episodeId: Int,
            @Path("tvShowId") tvShowId: Int,
    ): Response<PayloadContainerResponse<TvShowEpisodeResponse>>

    /**
     * Stream URL for an episode addressed without a season. getTvShowUrlForSeasonedEpisode covers
     * the seasoned path.
     */
    @GET("api/v3/tvshows/{tvShowId}/episodes/{episodeId}/url")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvShowEpisodeUrl(
            @Path("tvShowId") tvShowId: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * All five query values are non-null, so every request carries count, page, q, sort-by and
     * sort-order, even when q is an empty string.
     */
    @GET(value = "api/v3/tvshows/{tvShowId}/episodes")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowEpisodes(
            @Path("tvShowId") tvShowId: Int,
            @Query("count") count: Int,
            @Query("page") page: Int,
            @Query("q") query: String,
            @Query("sort-by") sortBy: String,
            @Query("sort-order") sortOrder: String,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowEpisodeResponse>>>


    /**
     * Same paging and sorting parameters as getTvShowEpisodes, scoped to one season by the extra
     * path segment.
     */
    @GET(value = "api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowEpisodesForSeason(
            @Path("tvShowId") tvShowId: Int,
            @Path("seasonId") seasonId: Int,
            @Query("count") count: Int,
            @Query("page") page: Int,
            @Query("q") query: String,
            @Query("sort-by") sortBy: String,
            @Query("sort-order") sortOrder: String,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowEpisodeResponse>>>

    /**
     * Uses the same bare updatedTimeOnly query key as the movie variant, and parses a flat list of
     * update times.
     */
    @GET(value = "api/v3/tvshows?updatedTimeOnly")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvShowListUpdatedInfo(): Response<PayloadContainerResponse<List<UpdateTimeResponse>>>

    /**
     * Show then season in the arguments. getTvShowSingleSeasonById below builds the same request
     * with the two ids swapped.
     */
    @GET("api/v3/tvshows/{tvShowId}/seasons/{seasonId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowSeasonById(
            @Path("tvShowId") tvShowId: Int,
            @Path("seasonId") seasonId: Int,
    ): Response<PayloadContainerResponse<TvShowSeasonResponse>>

    /**
     * Season first, show second. A call with (2, 10) fetches tvshows/10/seasons/2.
     */
    @GET(value = "api/v3/tvshows/{tvShowId}/seasons/{seasonId}")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowSingleSeasonById(
            @Path("seasonId") seasonId: Int,
            @Path("tvShowId") tvShowId: Int,
    ): Response<PayloadContainerResponse<TvShowSeasonResponse>>

    /**
     * Trailer stream for a whole show, parallel to getMovieTrailerUrl.
     */
    @GET(value = "api/v3/tvshows/{tvShowId}/trailer/url")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvShowTrailerUrl(@Path("tvShowId") tvShowId: Int): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * The arguments run show, episode, season, which differs from the URL's show, season, episode.
     * A call with (10, 3, 2) therefore requests tvshows/10/seasons/2/episodes/3/url.
     */
    @GET(value = "api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes/{episodeId}/url")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getTvShowUrlForSeasonedEpisode(
            @Path("tvShowId") tvShowId: Int,
            @Path("episodeId") episodeId: Int,
            @Path("seasonId") seasonId: Int,
    ): Response<PayloadContainerResponse<UrlResponse>>

    /**
     * The seven-argument overload adds only-favorites as a string query value. All values are
     * non-null, so all seven parameters are always sent.
     */
    @GET(value = "api/v3/tvshows")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShows(
            @Query("count") count: Int,
            @Query("page") page: Int,
            @Query("q") query: String,
            @Query("sort-by") sortBy: String,
            @Query("sort-order") sortOrder: String,
            @Query("categoryId") categoryId: Int,
            @Query("only-favorites") onlyFavorites: String,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>

    /**
     * The six-argument overload drops only-favorites and makes count nullable. A null count is
     * left out of the query, while page, q, sorting and categoryId are always sent.
     */
    @GET(value = "api/v3/tvshows")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShows(
            @Query("count") count: Int?,
            @Query("page") page: Int,
            @Query("q") query: String,
            @Query("sort-by") sortBy: String,
            @Query("sort-order") sortOrder: String,
            @Query("categoryId") categoryId: Int,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>

    /**
     * Paged TV-show bundle listing driven by the options map.
     */
    @GET(value = "api/v3/bundles/tv-shows")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowsBundles(@QueryMap options: Map<String, String>):
            Response<PayloadContainerResponse<ContentResponse<BundleResponse>>>

    /**
     * Sends exactly the same request as getTvShowsListByIds. The two differ only in parsing: this
     * one expects a flat list, the other a ContentResponse page.
     */
    @GET("api/v3/tvshows")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowsByIds(
            @Query("ids") ids: List<Int>,
    ): Response<PayloadContainerResponse<List<TvShowItemResponse>>>

    /**
     * The Kotlin defaults apply when callers omit arguments, so a bare call sends
     * count=1000&page=0. Passing null for count removes that parameter from the query.
     */
    @GET("api/v3/tvshows/categories")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowsCategories(
            @Query("count") count: Int? = 1000,
            @Query("page") page: Int = 0,
    ): Response<PayloadContainerResponse<ContentResponse<OnDemandCategoryResponse>>>

    @GET("api/v3/tvshows")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowsListByIds(
            @Query("ids") ids: List<Int>,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowItemResponse>>>

    /**
     * Seasons of one show, with the same always-sent paging and sorting query as the episode
     * listings.
     */
    @GET("api/v3/tvshows/{tvShowId}/seasons")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowsSeasons(
            @Path("tvShowId") tvShowId: Int,
            @Query("count") count: Int,
            @Query("page") page: Int,
            @Query("q") query: String,
            @Query("sort-by") sortBy: String,
            @Query("sort-order") sortOrder: String,
    ): Response<PayloadContainerResponse<ContentResponse<TvShowSeasonResponse>>>

    /**
     * Subcategories of one category, returned as a ContentResponse page. No paging arguments are
     * sent.
     */
    @GET("api/v3/tvshows/categories/{categoryId}/subcategories")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun getTvShowsSubCategories(@Path("categoryId") categoryId: Int): Response<PayloadContainerResponse<ContentResponse<OnDemandCategoryResponse>>>

    /**
     * Channel counterpart of the movie and show update-time calls, using the bare updatedTimeOnly
     * key.
     */
    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    @GET(value = "api/v3/channels/tv?updatedTimeOnly")
    suspend fun getUpdateInfoForChannels(): Response<PayloadContainerResponse<List<UpdateTimeResponse>>>

    /**
     * Both the idsOnly flag and type=TV are fixed in the URL. Callers cannot change them, and the
     * reply is parsed as update times.
     */
    @GET("api/media/channels?idsOnly&type=TV")
    @Headers("Accept: application/json", "charset: UTF-8")
    @V2(type = "TV_UPDATE_TIME")
    suspend fun getUpdateInfoForChannelsV2(): Response<PayloadContainerResponse<List<UpdateTimeResponse>>>

    /**
     * Lists resume entries across content. Count, page and both sort values are always sent, and
     * each item is a VodContinueWatchingResponse.
     */
    @V3
    @GET(value = "api/v3/continue-watching")
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun getVodsContinueWatching(
            @Query("count") count: Int,
            @Query("page") page: Int,
            @Query("sort-by") sortBy: String,
            @Query("sort-order") sortOrder: String,
    ): Response<PayloadContainerResponse<ContentResponse<VodContinueWatchingResponse>>>

    /**
     * Opens the phone sign-in sequence under {platform}/auth/phone.
     * requestNewCodeForPhoneNumberLogin hits the resend subpath, and loginViaPhoneNumber posts to
     * auth/phone itself to get a LoginPayloadResponse.
     */
    @POST(value = "{platform}/auth/phone/init")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun initLoginViaPhoneNumber(
            @Path("platform") platform: String?,
            @Body body: InitLoginViaPhoneRequestBody,
    ): Response<PayloadContainerResponse<InitPhoneEntityResponse>>

    /**
     * Starts the password-reset sequence from an email body. Unlike the later verify and reset
     * steps, it parses a SubscriberEntityResponse.
     */
    @POST(value = "{platform}/api/v3/account/password/initiate")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun initiateResetPasswordProcess(
            @Path("platform") platform: String?,
            @Body body: EmailRequestDto,
    ): Response<PayloadContainerResponse<SubscriberEntityResponse>>


    /**
     * The leading segment is bound from devicetype, and the path sits directly under it rather
     * than under api/. The LoginPayloadResponse type is shared with guest, phone and QR sign-in.
     */
    @POST(value = "{devicetype}/auth")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun login(
            @Path("devicetype") devicetype: String?,
            @Body body: LoginRequestData?
    ): Response<PayloadContainerResponse<LoginPayloadResponse>>

    /**
     * The only QR call without a platform segment. It posts the QrCodeLoginDTORequest to
     * qr-code/scan and gets back a raw body.
     */
    @V3
    @POST(value = "api/v3/account/sign-in/qr-code/scan")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun loginByQRFromMobile(
            @Body body: QrCodeLoginDTORequest
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Guest sign-in. It takes the same arguments and returns the same payload as login, with
     * /guest appended to the path.
     */
    @POST(value = "{devicetype}/auth/guest")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun loginGuestType(
            @Path("devicetype") devicetype: String?,
            @Body body: LoginRequestData?,
    ): Response<PayloadContainerResponse<LoginPayloadResponse>>

    /**
     * Final phone sign-in step. It returns the same LoginPayloadResponse as login, so callers can
     * handle both results the same way.
     */
    @POST(value = "{platform}/auth/phone")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun loginViaPhoneNumber(
            @Path("platform") platform: String?,
            @Body body: DoLoginViaPhoneRequestBody,
    ): Response<PayloadContainerResponse<LoginPayloadResponse>>

    /**
     * Posts to a path at the base URL root with no body. The reply is only a raw body.
     */
    @POST(value = "logout")
    @V2(type = "Response_Body")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun logout(): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Media-path POST with no body. The movie is selected only by the vodId segment.
     */
    @V2(type = "Response_Body")
    @Headers("Accept: application/json;charset=UTF-8")
    @POST(value = "api/media/vods/{vodId}/watched")
    suspend fun markMovieAsWatched(@Path("vodId") vodId: Int): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Uses GET on the same watched path that setTvShowEpisodeWatchedState calls with POST. The two
     * methods differ only in the HTTP verb.
     */
    @GET("api/v3/tvshows/{tvShowId}/episodes/{episodeId}/watched")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun markTvShowEpisodeAsWatched(
            @Path("tvShowId") tvShowId: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * GET counterpart for the seasoned episode path. setTvShowEpisodeWatchedStateWithSeason sends
     * POST to the same URL.
     */
    @GET("api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes/{episodeId}/watched")
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    suspend fun markTvShowSeasonedEpisodeAsWatched(
            @Path("tvShowId") tvShowId: Int,
            @Path("seasonId") seasonId: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Bodyless POST. Only the HTTP status tells callers whether the refresh succeeded.
     */
    @V3
    @POST(value = "api/v3/session/refresh")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun refreshSession(): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Registration sequence: this POST creates the subscriber. retrieveVerifyCode posts to the
     * resend subpath, sendVerifyCode posts to confirm, and checkRegisterState queries a
     * registration by id.
     */
    @V3
    @POST("{platform}/api/v3/subscribers/register")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun registerSubscriber(
            @Path("platform") platform: String?,
            @Body body: SubscriberRequestBody,
    ): Response<PayloadContainerResponse<SubscriberEntityResponse>>

    /**
     * Asks for another phone sign-in code. It parses the same InitPhoneEntityResponse as
     * initLoginViaPhoneNumber.
     */
    @POST(value = "{platform}/auth/phone/resend")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun requestNewCodeForPhoneNumberLogin(
            @Path("platform") platform: String?,
            @Body body: NewCodeForLoginViaPhoneRequestBody,
    ): Response<PayloadContainerResponse<InitPhoneEntityResponse>>

    /**
     * Resends the reset code using an IdRequestBody, and parses ConfirmationEmailResponse like
     * sendVerifyCode does.
     */
    @POST(value = "{platform}/api/v3/account/password/resend")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun resendPasswordResetCode(
            @Path("platform") platform: String?,
            @Body body: IdRequestBody,
    ): Response<PayloadContainerResponse<ConfirmationEmailResponse>>

    /**
     * Last step of the password path family. It posts NewPasswordRequestBody and returns only a
     * raw body.
     */
    @POST(value = "{platform}/api/v3/account/password/reset")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun resetPassword(
            @Path("platform") platform: String?,
            @Body body: NewPasswordRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Shares the IdRequestBody type with resendPasswordResetCode, but posts to the registration
     * resend path and returns a raw body.
     */
    @POST(value = "{platform}/api/v3/subscribers/register/resend")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun retrieveVerifyCode(
            @Path("platform") platform: String?,
            @Body body: IdRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Posts a PushTokenEntity to the device push_token path. It expects no typed reply.
     */
    @POST(value = "api/v3/device/push_token")
    @Headers("Accept: application/json", "charset: UTF-8")
    @V3
    suspend fun sendPushToken(@Body body: PushTokenEntity): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * The whole collection forms the request body. X-Request-ID is taken from deviceId on every
     * call and added alongside the fixed Accept header.
     */
    @POST(value = "api/v2/stats")
    @V2(type = "Response_Body")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun sendStatistic(@Body statList: Collection<Stat>,
                              @Header("X-Request-ID") deviceId: String): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Posts the ToAAccept body to the same path that getToAMessage reads with GET.
     */
    @POST(value = "api/account/toa")
    @V2(type = "Response_Body")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun sendToAAnswer(@Body body: ToAAccept): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Confirms registration with an EmailVerificationDtoRequest and parses a
     * ConfirmationEmailResponse.
     */
    @POST(value = "{platform}/api/v3/subscribers/register/confirm")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun sendVerifyCode(
            @Path("platform") platform: String?,
            @Body body: EmailVerificationDtoRequest,
    ): Response<PayloadContainerResponse<ConfirmationEmailResponse>>

    /**
     * Sends movie resume data with PUT, using the same VodContinueWatchingRequestBody as the
     * episode continue-watching calls.
     */
    @V3
    @Headers("Accept: application/json", "charset: UTF-8")
    @PUT("api/v3/vods/{vodId}/continue-watching")
    suspend fun setStoppedTimeForMovie(
            @Path("vodId") vodId: Int,
            @Body body: VodContinueWatchingRequestBody,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * POST on the watched path that markTvShowEpisodeAsWatched calls with GET. There is no request
     * body.
     */
    @POST(value = "api/v3/tvshows/{tvShowId}/episodes/{episodeId}/watched")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun setTvShowEpisodeWatchedState(
            @Path("tvShowId") tvShowId: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Seasoned form of the call above. It posts to the watched path that includes the season
     * segment.
     */
    @POST(value = "api/v3/tvshows/{tvShowId}/seasons/{seasonId}/episodes/{episodeId}/watched")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun setTvShowEpisodeWatchedStateWithSeason(
            @Path("tvShowId") tvShowId: Int,
            @Path("seasonId") seasonId: Int,
            @Path("episodeId") episodeId: Int,
    ): Response<PayloadContainerResponse<ResponseBody>>

    /**
     * Posts the QrCodeAwaitingDTORequest to qr-code/login and parses a LoginPayloadResponse, the
     * same type that password and phone sign-in return.
     */
    @POST(value = "{platform}/api/v3/account/sign-in/qr-code/login")
    @V3
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun startQRScanningAwaiting(
            @Path("platform") platform: String?,
            @Body body: QrCodeAwaitingDTORequest,
    ): Response<PayloadContainerResponse<LoginPayloadResponse>>

    /**
     * Updates a profile with PUT, sending UpdateProfileRequestBody. Creation instead sends a full
     * ProfileEntityResponse, so the two calls do not share a request class.
     */
    @V3
    @PUT("api/v3/profiles/{profileId}")
    @Headers("Accept: application/json;charset=UTF-8")
    suspend fun updateProfile(
            @Path("profileId") profileId: String,
            @Body body: UpdateProfileRequestBody,
    ): Response<PayloadContainerResponse<ProfileEntityResponse>>

}
