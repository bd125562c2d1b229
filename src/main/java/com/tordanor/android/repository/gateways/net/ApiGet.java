/*
 * Declares the operations a network gateway offers, taking request values either as plain
 * parameters or as request models. Every method whose last parameter is a Continuation follows the
 * Kotlin suspend calling convention. It returns either its result or the COROUTINE_SUSPENDED
 * marker, and in the second case it later resumes the caller through that continuation. Only four
 * methods take no continuation: resetRedirect, reCreateApiMechanism, getCurrentServerUrl and
 * getCurrentServerHost, so they can be called outside a coroutine. Every suspending result is
 * typed only as Object, so the result types must be agreed between implementations and callers
 * outside this interface.
 */
package com.tordanor.android.repository.gateways.net;

import com.tordanor.android.base_core.domain.Profile;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.Subscriber;
import com.tordanor.android.base_core.domain.account.ChangePasswordDto;
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto;
import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;
import com.tordanor.android.base_core.domain.push.PushToken;
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel;

import java.net.URL;
import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface ApiGet {

    Object getAnnouncement(final Continuation continuation);

    Object getToA(final Continuation continuation);

    Object acceptToA(final Continuation continuation);

    Object getShoppingCartToken(final Continuation continuation);

    /**
     * The target is a plain String, not a URL, so checking its format is left to the
     * implementation; resetRedirect below takes no continuation and can run from code that is not
     * inside a coroutine.
     */
    Object redirect(final String url, final Continuation continuation);

    void resetRedirect();

    /**
     * Thirteen values come before the continuation, twelve of them Strings, so swapping two
     * arguments still compiles; callers must keep the exact positional order, including
     * clear_sessions as the only boolean and temporary_token after it.
     */
    Object login(final String login, final String password, final String protected_password,
                  final String value_identifier, final String device_container_name,
                  final String device_container_type,
                  final String device_container_version, final String device_os, final String device_os_version, final String timezone, final String language, final boolean clear_sessions, final String temporary_token, final Continuation continuation);

    /**
     * All five values are Strings, so the same positional care applies as for login.
     */
    Object loginViaPhoneNumber(final String phone, final String code, final String value_identifier, final String device_container_name, final String device_os_version
            , final Continuation continuation);

    Object refreshSession(final Continuation continuation);

    Object continueSession(final Continuation continuation);

    Object logout(final Continuation continuation);

    Object registerSubscriber(final String base_url, final Subscriber subscriber, final Continuation continuation);

    /**
     * Like registerSubscriber, it receives a base_url argument on every call; app_id, value and
     * temporary_token are also untyped Strings.
     */
    Object checkRegisterStatus(final String base_url, final String app_id, final Subscriber subscriber, final String value
            , final String temporary_token, final Continuation continuation);

    Object getSingleTvShowById(final int id, final Continuation continuation);

    Object getSingleTvShowSeasonById(final int tvShowId, final int seasonId, final Continuation continuation);

    /**
     * The show id is a primitive int and cannot be null, while requestModel is an object
     * reference.
     */
    Object getTvShowsSeasons(final int id, final TvShowRequestModel requestModel, final Continuation continuation);

    Object createProfile(final String profile_name, final Continuation continuation);

    Object activateProfile(final String profile_id, final Continuation continuation);

    Object getProfiles(final Continuation continuation);

    Object deleteProfile(final String profile_id, final Continuation continuation);

    Object updateProfile(final Profile current, final Profile update, final Continuation continuation);

    Object getTvShows(final TvShowRequestModel requestModel, final Continuation continuation);

    Object getTvShowEpisodes(final TvShowRequestModel requestModel, final int tvShowId, final Continuation continuation);

    Object getTvShowEpisodesForSeason(final TvShowRequestModel requestModel, final int tvShowId, final int seasonId, final Continuation continuation);

    Object getLibraryItemsForTvShows(final int limit, final int offset, final boolean addBundles, final boolean is_online, final Continuation continuation);

    Object getTvShowsCategories(final Continuation continuation);

    Object addRemoveFavoritesStateTvShow(final int item_id, final boolean favorite, final Continuation continuation);

    Object getTVUrl(final int item_id, final Continuation continuation);

    /**
     * Episode and season are both primitive ints here, so a season must always be given; compare
     * getSingleTvShowEpisodeById below.
     */
    Object getTvShowUrlForSeasonedEpisode(final int item_id, final int episode, final int season, final Continuation continuation);

    Object getTvShowTrailerUrl(final int item_id, final Continuation continuation);

    /**
     * season is a boxed Integer, so null is a legal argument here, unlike the primitive int season
     * of getTvShowUrlForSeasonedEpisode.
     */
    Object getSingleTvShowEpisodeById(final int item_id, final int episode, final Integer season, final Continuation continuation);

    Object getTvShowEpisodeUrl(final int item_id, final int episode, final Continuation continuation);

    /**
     * episode is a boxed Integer and may be null, while season and the flag are primitives that
     * always carry a value.
     */
    Object setTvShowWatchedState(final int item_id, final Integer episode, final int season, final boolean favorite, final Continuation continuation);

    /**
     * listCategory is a raw List, so its element type is not checked at compile time and callers
     * must pass what the implementation expects.
     */
    Object getTvChannelsList(final List listCategory, final boolean epg, final Continuation continuation);

    /**
     * channelIds is a raw List as well; from and to are passed as Strings, so their format is not
     * enforced by this signature.
     */
    Object getEpgProgrammes(final List channelIds, final String from, final String to, final Continuation continuation);

    Object getSingleTvChannelById(final int id, final Continuation continuation);

    /**
     * page is a boxed Integer and may be null, while categoryId and both flags are primitives.
     */
    Object getTvChannelsListNew(final int categoryId, final boolean withEpg, final boolean withFavorites, final Integer page, final Continuation continuation);

    Object getTvCategoryList(final TvCategory category, final Continuation continuation);

    Object addRemoveFavoritesStateChannels(final int item_id, final boolean favorite, final Continuation continuation);

    Object getMoviePage(final String sort_column, final String sort_order, final String categoryName, final SearchData search, final boolean favorite, final boolean watched, final Continuation continuation);

    Object getMovieCategoryList(final Continuation continuation);

    /**
     * watched is a boxed Boolean and may be null, while favorite is a primitive and always true or
     * false.
     */
    Object addRemoveFavoritesWatchedStateMovie(final int movie_id, final boolean favorite, final Boolean watched, final Continuation continuation);

    Object markMovieAsWatched(final int movie_id, final Continuation continuation);

    Object getMovieUrl(final int id, final Continuation continuation);

    Object getMovieTrailerUrl(final int id, final Continuation continuation);

    Object getLibraryItemsForMovies(final int limit, final int offset, final boolean addBundles, final boolean is_online, final Continuation continuation);

    Object getUpdateTimeForTvChannels(final Continuation continuation);

    Object getSingleMovieById(final int id, final Continuation continuation);

    /**
     * events is a raw Collection, so the type of its elements is unchecked; the timezone tag is
     * passed separately as a String.
     */
    Object sendStatistic(final Collection events, final String timezoneTag, final Continuation continuation);

    Object getBanners(final Continuation continuation);

    Object getSocialLoginInformation(final Continuation continuation);

    Object getFeaturesInformation(final String platform, final Continuation continuation);

    /**
     * It returns void and takes no continuation, so it cannot suspend and has finished by the time
     * it returns to the caller.
     */
    void reCreateApiMechanism(final String baseUrl);

    Object retrieveVerifyCode(final String login, final String type, Continuation continuation);

    Object sendVerifyCode(final String login, final String code, final String type, Continuation continuation);

    Object initiateResetPasswordProcess(final String email, final String phone_number, Continuation continuation);

    Object confirmResetPasswordCode(final String code, final String login, final String login_type, Continuation continuation);

    Object resetPassword(final String code, final String login,
                          final String login_type, final String new_password,
                          final Continuation continuation);

    Object retrievePasswordVerifyCode(String login, String token, String login_type, Continuation continuation);

    Object requestNewCodeForPhoneNumberLogin(String phone, String delivery_type, Continuation continuation);

    Object initLoginViaPhoneNumber(String phone, String protected_password, Continuation continuation);

    Object getChannelsBundle(BaseRequestModel requestModel, SourceDataType sourceDataType, Continuation continuation);

    Object getLibraryItemsForChannels(int limit, int offset, boolean addBundles, boolean is_online, Continuation continuation);

    Object getMoviesIdsOnly(Continuation continuation);

    Object doGlobalSearAll(String key, Continuation continuation);

    /**
     * offset is a long here, whereas the catch-up methods below take int offsets.
     */
    Object getRewindTVUrl(int item_id, long offset, Continuation continuation);

    Object continueRewindTVUrlAccessibility(String url, String value, Continuation continuation);

    /**
     * The time value is a long and the two flags are primitives; id is a primitive int.
     */
    Object loadTvUrl(int id, long currentTimeMillis, boolean isCherryView, boolean prefferAVCVideo, Continuation continuation);

    /**
     * It returns a java.net.URL, while getCurrentServerHost returns a String; neither takes a
     * continuation.
     */
    URL getCurrentServerUrl();

    String getCurrentServerHost();

    Object getProgrammesForCatchup(int programId, int page, Continuation continuation);

    Object getProgrammesCatchUpUrl(int programId, int offset, int limit, Continuation continuation);

    Object getFingerPrintConfig(Continuation continuation);

    /**
     * The last parameter is the Continuation even though it is named authToken. The same holds for
     * getSingleLiveEventById, cancelQRrScanningAwaiting and the three getBundleContent methods.
     */
    Object getLiveEvents(int limit, int offset, boolean addBundles, String order_dir, String order_column, SearchData search_column, boolean is_online, LiveEventStatus status, Continuation authToken);

    Object getSingleLiveEventById(final int id, final Continuation authToken);

    Object getLiveEventUrl(final int event_id, final Continuation continuation);

    Object getLiveEventRewindUrl(final int event_id, final long time, final Continuation continuation);

    Object getPartnersProductContent(final Continuation continuation);

    Object getPartnersProductById(final int id, final Continuation continuation);

    Object changeUsername(final String token, final ChangeUsernameDto changeUsernameDto, final Continuation continuation);

    Object changePassword(final String token, final ChangePasswordDto changePasswordDto, final Continuation continuation);

    Object sendPushToken(final PushToken pushToken, final Continuation continuation);

    Object addContinueWatchingMovie(final int id, final int offset, final Continuation continuation);

    /**
     * season is a boxed Integer and may be null, while id, episode and offset are primitive ints.
     */
    Object addContinueWatchingEpisode(final int id, final Integer season, final int episode, final int offset, final Continuation continuation);

    Object getVodContinueWatching(final int offset, final int limit, final String content, final String order, final Continuation continuation);

    /**
     * Width and height are primitive ints that come after five positional Strings.
     */
    Object generateQrCode(final String identifier, final String device_container_name, final String device_container_type, final String device_os, final String device_os_version
            , final int qr_code_width, final int qr_code_height, final Continuation continuation);

    Object startQRScanningAwaiting(final String temporary_token, final String session_id, final Continuation continuation);

    Object cancelQRrScanningAwaiting(final String temporary_token, final String session_id, final Continuation authToken);

    Object loginByQRFromMobile(String identifier, String temporary_token, String device_container_name, Continuation continuation);

    /**
     * ids is a raw List, so its element type is unchecked.
     */
    Object getAvailableCathupsForPackage(List ids, Continuation continuation);

    Object getAllCarouselsFeatured(String identifier, Continuation continuation);

    /**
     * Both the series and the movie bundle calls take a season int; the channel variant below does
     * not.
     */
    Object getBundleContentItemsForTvShow(int bundle_id, int limit, int offset, int season, Continuation authToken);

    Object getBundleContentForMovies(int bundle_id, int limit, int offset, int season, Continuation authToken);

    Object getBundleContentForChannels(int bundle_id, int limit, int offset, Continuation authToken);

    Object getSingleBundleById(int bundle_id, SourceDataType sourceDataType, Continuation continuation);

    Object getChatKeySet(Continuation continuation);
}
