/*
 * Declares the server gateway as one interface of named calls, each taking plain values or domain
 * objects. All but six members suspend and return a DataResult whose payload type is nullable, so
 * a caller checks the status and still handles null data. getCurrentServerHost,
 * getCurrentServerUrl, reCreateApiMechanism and resetRedirect are ordinary functions that can be
 * called outside a coroutine. markMovieAsWatched and redirect suspend but return nothing. Several
 * net data sources hold an instance in a lateinit api field, and their repositories reach the
 * server through it.
 */
package com.tordanor.android.repository.gateways.net

import com.tordanor.android.base_core.domain.ChatKeySet
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.FeaturesContentDTO
import com.tordanor.android.base_core.domain.IdDTO
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.ShopCartTokenDTO
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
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
import com.tordanor.android.base_core.domain.media.BannersNetResult
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.Vod
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.push.PushToken
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.login_core.entity.EmailConfirmationDto
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.vod_core.movies.entity.MovieUrl
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl
import java.net.URL

/**
 * Remote API gateway (ApiGetImpl): each call goes to the server and comes back as a DataResult, an
 * error as RequestStatus.ERROR.
 */
interface ApiGet {
    /**
     * With a Unit? payload the status is the whole answer; there is no data to read.
     */
    suspend fun acceptToA(): DataResult<Unit?>

    /**
     * LoginRepositoryImpl saves the profile id locally only when this returns
     * RequestStatus.SUCCESS. profileId itself may be null.
     */
    suspend fun activateProfile(profileId: String?): DataResult<String?>

    /**
     * tvShowSeasonId is the only nullable argument; the other ids and stoppedTime must be given.
     */
    suspend fun addContinueWatchingEpisode(tvShowId: Int, tvShowSeasonId: Int?, episodeId: Int, stoppedTime: Int): DataResult<Unit?>

    suspend fun addContinueWatchingMovie(movieId: Int, stoppedTime: Int): DataResult<Unit?>

    suspend fun addRemoveFavoritesStateChannels(tvId: Int, state: Boolean): DataResult<Unit?>

    /**
     * The payload is typed Any?, so no typed data comes back and a caller must cast anything it
     * reads.
     */
    suspend fun addRemoveFavoritesStateTvShow(id: Int, state: Boolean): DataResult<Any?>

    /**
     * watched is nullable, unlike state, so the call can be made without a watched value.
     */
    suspend fun addRemoveFavoritesWatchedStateMovie(id: Int, state: Boolean, watched: Boolean?): DataResult<Any?>

    suspend fun cancelQRrScanningAwaiting(qrToken: String, deviceId: String): DataResult<Any?>

    suspend fun changePassword(token: String, dto: ChangePasswordDto): DataResult<Any?>

    suspend fun changeUsername(token: String, dto: ChangeUsernameDto): DataResult<Any?>

    /**
     * subscriberData is nullable here. LoginRepositoryImpl always passes a Subscriber, building
     * one from the typed login and password when it has none.
     */
    suspend fun checkRegisterStatus(token: String, deviceId: String, subscriberData: Subscriber?, lastName: String, firstName: String): DataResult<RegisterStatus?>

    suspend fun confirmResetPasswordCode(email: String, code: String, password: String): DataResult<Any?>

    /**
     * The answer is a nullable Boolean payload rather than a URL.
     */
    suspend fun continueRewindTVUrlAccessibility(variantToken: String, cloneValue: String): DataResult<Boolean?>

    suspend fun continueSession(): DataResult<Unit?>

    /**
     * createProfile returns a Profile payload, while deleteProfile, activateProfile and
     * updateProfile return String payloads.
     */
    suspend fun createProfile(profileName: String): DataResult<Profile?>

    suspend fun deleteProfile(profileId: String): DataResult<String?>

    suspend fun doGlobalSearAll(search: String): DataResult<GlobalSearchDTO?>

    suspend fun getAnnouncement(): DataResult<AnnouncementList?>

    /**
     * Takes whole BaseChannel objects rather than ids; CatchupNetDataSource forwards its list
     * unchanged.
     */
    suspend fun getAvailableCathupsForPackage(availableChannels: List<BaseChannel>): DataResult<List<Catchup>?>

    suspend fun getBanners(): DataResult<BannersNetResult?>

    /**
     * Bundle channels are paged by page and size. The movie and TV-show bundle calls below take
     * id, count and totalElement instead.
     */
    suspend fun getBundleContentForChannels(page: Int, size: Int, bundleId: Int): DataResult<Content<BaseChannel>?>

    /**
     * LoginRepositoryImpl.generateQrCode always passes 0 for imageWidth and imageHeight.
     */
    suspend fun generateQrCode(qrCodeParent: String?, deviceId: String?, deviceName: String?, deviceModel: String?, deviceType: String?, imageWidth: Int, imageHeight: Int): DataResult<QRCodeDataDTO?>

    suspend fun getAllCarouselsFeatured(qrCodeParent: String?): DataResult<List<FeaturesContentDTO>?>

    suspend fun getBundleContentForMovies(id: Int, count: Int, bundleId: Int, totalElement: Int): DataResult<Content<Movie>?>

    suspend fun getBundleContentItemsForTvShow(id: Int, count: Int, bundleId: Int, totalElement: Int): DataResult<Content<TvShow>?>

    /**
     * The bundle kind is chosen by sourceDataType, and the paging details by baseRequestModel.
     */
    suspend fun getChannelsBundle(baseRequestModel: BaseRequestModel, sourceDataType: SourceDataType): DataResult<Content<BundleItem>?>

    suspend fun getChatKeySet(): DataResult<ChatKeySet?>

    /**
     * The payload is a HashMap from String to String. defaultCountry may be null.
     */
    suspend fun getCountries(defaultCountry: String?): DataResult<HashMap<String, String>?>

    /**
     * Not suspending: the host comes back directly as a String, with no DataResult status.
     */
    fun getCurrentServerHost(): String

    /**
     * Returns a java.net.URL rather than a String, also without a DataResult.
     */
    fun getCurrentServerUrl(): URL

    /**
     * The start and end dates are nullable strings, not time values. EpgNetDataSource forwards its
     * three arguments unchanged.
     */
    suspend fun getEpgProgrammes(epgChannelIds: List<String>, startDate: String?, endDate: String?): DataResult<List<BaseEpgProgrammeListWrapper>?>

    suspend fun getFeaturesInformation(locale: String?): DataResult<FeaturesDataDto?>

    suspend fun getFingerPrintConfig(): DataResult<FingerPrintConfig?>

    /**
     * The three library calls share one shape: page number, page size, the isActive and isHidden
     * flags, and a Content page of the matching item type.
     */
    suspend fun getLibraryItemsForChannels(pageNumber: Int, pageSize: Int, isActive: Boolean, isHidden: Boolean): DataResult<Content<BaseChannel>?>

    suspend fun getLibraryItemsForMovies(pageNumber: Int, pageSize: Int, isActive: Boolean, isHidden: Boolean): DataResult<Content<Movie>?>

    suspend fun getLibraryItemsForTvShows(pageNumber: Int, pageSize: Int, isActive: Boolean, isHidden: Boolean): DataResult<Content<TvShow>?>

    /**
     * The out projection lets the payload be any subtype of MediaUrl, and callers read it as
     * MediaUrl.
     */
    suspend fun getLiveEventRewindUrl(itemId: Int, startTime: Long): DataResult<out MediaUrl?>

    /**
     * One call with eight required arguments. The filters data and status are domain objects,
     * while categoryId and orderBy are plain Strings.
     */
    suspend fun getLiveEvents(page: Int, count: Int, onlyFavorites: Boolean, categoryId: String, orderBy: String, data: SearchData, library: Boolean, status: LiveEventStatus): DataResult<Content<LiveEvent>?>

    suspend fun getMovieCategoryList(): DataResult<List<MovieCategory>?>

    /**
     * Unlike the other paged calls, page and count are passed as Strings here.
     */
    suspend fun getMoviePage(page: String, count: String, categoryId: String, data: SearchData, onlyFavorites: Boolean, onlyRecommended: Boolean): DataResult<Content<Movie>?>

    suspend fun getMovieTrailerUrl(movieId: Int): DataResult<MovieUrl?>

    suspend fun getLiveEventUrl(liveEventId: Int): DataResult<MediaUrl?>

    suspend fun getMovieUrl(movieId: Int): DataResult<MovieUrl?>

    /**
     * Returns IdDTO items only, not whole Movie objects.
     */
    suspend fun getMoviesIdsOnly(): DataResult<List<IdDTO>?>

    suspend fun getPartnersProductById(productId: Int): DataResult<PartnerProductItem?>

    suspend fun getPartnersProductContent(): DataResult<List<PartnerProductItem>?>

    suspend fun getProfiles(): DataResult<List<Profile>?>

    /**
     * startTime and endTime are Int, whereas the rewind calls take Long times.
     */
    suspend fun getProgrammesCatchUpUrl(channelId: Int, startTime: Int, endTime: Int): DataResult<CatchUpUrl?>

    /**
     * The payload is a map from Long keys to programme lists, with an out projection on the map
     * type.
     */
    suspend fun getProgrammesForCatchup(channelId: Int, seconds: Int): DataResult<out Map<Long, List<CatchupProgramme>>?>

    suspend fun getRewindTVUrl(channelId: Int, expireDateInMs: Long): DataResult<RewindTVUrlContainer?>

    suspend fun getShoppingCartToken(): DataResult<ShopCartTokenDTO?>

    suspend fun getSingleBundleById(bundleId: Int, type: SourceDataType): DataResult<BundleItem?>

    suspend fun getSingleLiveEventById(eventId: Int): DataResult<LiveEvent?>

    suspend fun getSingleMovieById(id: Int): DataResult<Movie?>

    suspend fun getSingleTvChannelById(id: Int): DataResult<BaseChannel?>

    suspend fun getSingleTvShowById(id: Int): DataResult<TvShow?>

    suspend fun getSingleTvShowEpisodeById(showId: Int, episodeId: Int, seasonId: Int?): DataResult<TvShowEpisode?>

    suspend fun getSingleTvShowSeasonById(tvShowId: Int, seasonId: Int): DataResult<TvShowSeason?>

    suspend fun getSocialLoginInformation(): DataResult<SocialLoginDto?>

    suspend fun getTVUrl(channelId: Int): DataResult<TVUrl?>

    suspend fun getToA(): DataResult<LoginAnnouncement?>

    /**
     * category may be null. The list payload is out-projected, so elements can be subtypes of
     * TvCategory.
     */
    suspend fun getTvCategoryList(category: TvCategory?): DataResult<out List<TvCategory>?>

    /**
     * Takes a list of categories and returns one TvChannelsDTO. getTvChannelsListNew below instead
     * pages a Content of BaseChannel and accepts a nullable savedPosition.
     */
    suspend fun getTvChannelsList(categories: List<TvCategory>, isRecommended: Boolean): DataResult<TvChannelsDTO?>

    suspend fun getTvChannelsListNew(pageSize: Int, isRecommended: Boolean, isFavorite: Boolean, savedPosition: Int?): DataResult<Content<BaseChannel>?>

    suspend fun getTvShowEpisodeUrl(showId: Int, episodeId: Int): DataResult<TvShowUrl?>

    suspend fun getTvShowEpisodes(tvShowRequestModel: TvShowRequestModel, showId: Int): DataResult<Content<TvShowEpisode>?>

    suspend fun getTvShowEpisodesForSeason(tvShowRequestModel: TvShowRequestModel, showId: Int, seasonId: Int): DataResult<Content<TvShowEpisode>?>

    suspend fun getTvShows(model: TvShowRequestModel): DataResult<Content<TvShow>?>

    suspend fun getTvShowTrailerUrl(tvShowId: Int): DataResult<TvShowUrl?>

    suspend fun getTvShowUrlForSeasonedEpisode(tvShowId: Int, seasonId: Int, episodeId: Int): DataResult<TvShowUrl?>

    suspend fun getTvShowsSeasons(tvShowId: Int, model: TvShowRequestModel): DataResult<Content<TvShowSeason>?>

    suspend fun getTvShowsCategories(): DataResult<List<TvShowCategory>?>

    suspend fun getUpdateTimeForTvChannels(): DataResult<List<UpdateTimeItem>?>

    suspend fun getVodContinueWatching(pageNumber: Int, pageSize: Int, sortField: String, order: String): DataResult<Content<Vod>?>

    suspend fun initLoginViaPhoneNumber(forceDevice: String, phoneNumber: String): DataResult<InitPhoneDataDTO?>

    suspend fun initiateResetPasswordProcess(authToken: String, email: String): DataResult<RegisterData?>

    /**
     * The rewindTime, isRewind and forceNew arguments are all required, even for a plain live
     * request.
     */
    suspend fun loadTvUrl(channelId: Int, rewindTime: Long, isRewind: Boolean, forceNew: Boolean): DataResult<TVUrl?>

    /**
     * Every argument except isGuest is a nullable String, so the signature itself requires no
     * particular credential.
     */
    suspend fun login(macAddress: String?, serialNumber: String?, providerId: String?, userName: String?, password: String?, linkCode: String?, model: String?, authCode: String?, securityCode: String?, identityProviderToken: String?, foreignPlatformAccessToken: String?, isGuest: Boolean, deviceType: String?): DataResult<LoginNetResult?>

    /**
     * DataResult<Nothing?> can only carry null data, so the status is the whole answer.
     */
    suspend fun loginByQRFromMobile(qrCode: String?, deviceName: String?, deviceModel: String?): DataResult<Nothing?>

    suspend fun loginViaPhoneNumber(token: String?, phone: String?, code: String?, deviceId: String?, deviceType: String?): DataResult<LoginNetResult?>

    /**
     * LoginNetDataSource.logout forwards here without arguments.
     */
    suspend fun logout(): DataResult<Unit?>

    /**
     * Returns no DataResult, so the caller gets no status; a failure can reach it only as a thrown
     * exception.
     */
    suspend fun markMovieAsWatched(movieId: Int)

    /**
     * An ordinary function; MainFrameRepositoryImpl.recreateApiMechanism passes null for url.
     */
    fun reCreateApiMechanism(url: String?)

    /**
     * Suspends but returns nothing, unlike the DataResult calls around it.
     */
    suspend fun redirect(url: String)

    suspend fun refreshSession(): DataResult<Unit?>

    suspend fun registerSubscriber(redirectUrl: String?, subscriber: Subscriber): DataResult<RegisterData?>

    suspend fun requestNewCodeForPhoneNumberLogin(redirectUrl: String?, phoneNumber: String?): DataResult<InitPhoneDataDTO?>

    suspend fun resetPassword(redirectUrl: String?, email: String?, code: String?, password: String?): DataResult<Any?>

    /**
     * An ordinary function, called from MainFrameRepositoryImpl.loginOutSide and
     * LoginRepositoryImpl.resetRedirect.
     */
    fun resetRedirect()

    /**
     * The payload is a nullable Long.
     */
    suspend fun retrievePasswordVerifyCode(redirectUrl: String?, email: String?, password: String?): DataResult<Long?>

    /**
     * LoginRepositoryImpl builds the PushToken from the raw token and provider type before
     * calling.
     */
    suspend fun sendPushToken(token: PushToken): DataResult<Unit?>

    /**
     * stats accepts any Collection, so a List or Set goes out without conversion.
     */
    suspend fun sendStatistic(stats: Collection<Stat>, token: String): DataResult<Unit?>

    suspend fun retrieveVerifyCode(token: String, email: String): DataResult<Any?>

    suspend fun sendVerifyCode(token: String, email: String, code: String): DataResult<EmailConfirmationDto?>

    /**
     * seasonId is nullable, and useSeason is a separate required flag next to it.
     */
    suspend fun setTvShowWatchedState(showId: Int, seasonId: Int?, episodeId: Int, useSeason: Boolean): DataResult<Boolean?>

    suspend fun startQRScanningAwaiting(token: String, qrHash: String): DataResult<LoginNetResult?>

    /**
     * Takes the old and the new Profile together and answers with a String payload.
     */
    suspend fun updateProfile(oldProfile: Profile, newProfile: Profile): DataResult<String?>
}
