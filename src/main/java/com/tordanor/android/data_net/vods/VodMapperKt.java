/*
 * Converts network response objects for on-demand video into the app's domain objects: playback
 * URLs, nested categories, movies, TV shows, seasons, episodes, and the mixed "continue watching"
 * list. The paged converters copy the paging fields from a ContentResponse into a Content wrapper
 * and map each item with the matching single-item converter or an inlined copy of it. Price
 * settings and purchase info are handed to ContentSetMapperKt. The continue-watching converter
 * compares each item's content type with the two string constants to decide whether to build a
 * Movie or a TvShowDashboardEpisode. The class holds no mutable state, so the methods can be
 * called in any order.
 */
package com.tordanor.android.data_net.vods;

import com.tordanor.android.base_core.domain.Content;
import com.tordanor.android.base_core.domain.content_set.ContentSet;
import com.tordanor.android.base_core.domain.content_set.PriceSettings;
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.Vod;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowDashboardEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import com.tordanor.android.data_net.base.entity.ContentResponse;
import com.tordanor.android.data_net.base.entity.UrlResponse;
import com.tordanor.android.data_net.content_sets.ContentSetMapperKt;
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse;
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse;
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse;
import com.tordanor.android.data_net.tv_shows.entity.TvShowEpisodeResponse;
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse;
import com.tordanor.android.data_net.tv_shows.entity.TvShowSeasonResponse;
import com.tordanor.android.live_events_core.entity.LiveEventUrl;
import com.tordanor.android.vod_core.movies.entity.MovieUrl;
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * Static-only holder whose methods check their first argument under the name "<this>", the form
 * Kotlin uses for extension receivers, so Kotlin callers write them as calls on the response
 * object, e.g. urlResponse.transform(movieId).
 */
public final class VodMapperKt {

    /**
     * Content type string that sends a continue-watching item to the Movie branch; the comparison
     * is exact and case-sensitive, so "vod" does not match.
     */
    @NotNull
    private static final String vodType = "VOD";

    /**
     * Content type string that sends a continue-watching item to the episode branch; an item
     * matching neither constant goes to the fallback movie branch.
     */
    @NotNull
    private static final String episodeType = "EPISODE";

    /**
     * Builds a MovieUrl from the response's playback URL and DRM data, tagged with the VOD
     * statistics type; the movie id does not come from the response, so the caller must pass the
     * id the URL was requested for.
     */
    @NotNull
    public static final MovieUrl transform(@NotNull UrlResponse urlResponse, int movieId) {
        // Fails immediately with an exception naming the receiver when a Java caller passes null,
        // before any getter is touched; every public method here starts with the same check.
        Intrinsics.checkNotNullParameter(urlResponse, "<this>");
        return new MovieUrl(urlResponse.getPlaybackUrl(), movieId, urlResponse.getDrm(), MediaStatisticsType.VOD, null);
    }

    /**
     * Same mapping as transform but for live events: there is no statistics type or trailing
     * argument, and the id again comes from the caller.
     */
    @NotNull
    public static final LiveEventUrl transformToLiveEventUrl(@NotNull UrlResponse urlResponse, int liveEventId) {
        Intrinsics.checkNotNullParameter(urlResponse, "<this>");
        return new LiveEventUrl(urlResponse.getPlaybackUrl(), liveEventId, urlResponse.getDrm());
    }

    /**
     * Recursively maps a category tree: each sub-category is converted by this same method, so the
     * result mirrors the nesting of the response. Example: a root with two children that have no
     * sub-list gives a root whose list holds two MovieCategory objects whose own lists are null.
     */
    @NotNull
    public static final MovieCategory transformToMovieCategory(@NotNull OnDemandCategoryResponse onDemandCategoryResponse) {
        Intrinsics.checkNotNullParameter(onDemandCategoryResponse, "<this>");
        Integer sortOrder = onDemandCategoryResponse.getSortOrder();
        String name = onDemandCategoryResponse.getName();
        Object parentCategory = onDemandCategoryResponse.getParentCategory();
        int id = onDemandCategoryResponse.getId();
        Integer views = onDemandCategoryResponse.getViews();
        List<OnDemandCategoryResponse> list = onDemandCategoryResponse.getSubOnDemandCategories();
        // Left null when the response has no sub-category list, so a null list stays null in the
        // result and an empty list becomes an empty list; callers can still tell the two apart.
        List arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            // Each level of nesting adds one call frame, so stack depth grows with the depth of
            // the category tree.
            for (OnDemandCategoryResponse subCategory : list) {
                arrayList.add(transformToMovieCategory(subCategory));
            }
        }
        // Every category built here, including each nested one, starts in the LOADING state;
        // nothing in this mapper changes that state later.
        return new MovieCategory(sortOrder, name, parentCategory, id, views, (List<MovieCategory>)arrayList, com.tordanor.android.base_core.domain.vod.VodLoadingState.LOADING);
    }



    /**
     * Copies the page number, size, last/first flags, total pages and total elements into a
     * Content of movies and converts each item with transformToMovie. The slot that the TV-show
     * and episode versions fill with the number of elements on the page gets null here.
     */
    @NotNull
    public static final Content<Movie> transformToMovies(@NotNull ContentResponse<MovieContentItemResponse> contentResponse) {
        Intrinsics.checkNotNullParameter(contentResponse, "<this>");
        Integer page = contentResponse.getNumber();
        Integer page_size = contentResponse.getSize();
        Boolean last_page = contentResponse.getLast();
        Integer total_pages = contentResponse.getTotalPages();
        Boolean first_page = contentResponse.getFirst();
        List<MovieContentItemResponse> content = contentResponse.getContent();
        // Starts as the shared empty list so the result carries an empty list, not null, when the
        // response has no content array.
        List data = EmptyList.INSTANCE;
        if(content != null) {
            data = new ArrayList();
            Iterable<MovieContentItemResponse> iterable = content;
            // Items are converted in response order and none are dropped, so the result list has
            // the same length as the response content.
            for (MovieContentItemResponse movieContentItem : iterable) {
                data.add(transformToMovie(movieContentItem));
            }
        }
        Integer total_items = contentResponse.getTotalElements();

        // The last three constructor slots get null; only the total item count is taken from the
        // response beyond the page fields.
        return new Content<Movie>(page, page_size, last_page, total_pages, first_page, data, total_items, null, null, null);
    }

    /**
     * Same paging copy as transformToMovies, but also passes the per-page element count, and maps
     * each item to a TvShow.
     */
    @NotNull
    public static final Content<TvShow> transformToTvShow(@NotNull ContentResponse<TvShowItemResponse> contentResponse) {
        Intrinsics.checkNotNullParameter(contentResponse, "<this>");
        Integer page = contentResponse.getNumber();
        Integer page_size = contentResponse.getSize();
        Boolean last_page = contentResponse.getLast();
        Integer total_pages = contentResponse.getTotalPages();
        Boolean first_page = contentResponse.getFirst();
        List<TvShowItemResponse> content = contentResponse.getContent();
        List data = EmptyList.INSTANCE;
        if(content != null) {
            data = new ArrayList();
            Iterable<TvShowItemResponse> iterable = content;
            for (TvShowItemResponse tvShowItem : iterable) {
                // Resolves by argument type to the single-item
                // transformToTvShow(TvShowItemResponse) overload below, not to this paged method.
                data.add(transformToTvShow(tvShowItem));
            }
        }
        Integer total_items = contentResponse.getTotalElements();
        // Number of items actually on this page, which can be smaller than the page size on the
        // last page.
        Integer page_total_items = contentResponse.getNumberOfElements();

        return new Content<TvShow>(page, page_size, last_page, total_pages, first_page, data, total_items, page_total_items, null, null);
    }

    /**
     * Same recursive tree mapping as transformToMovieCategory, producing TvShowCategory nodes; a
     * null sub-list stays null, and each node starts in the LOADING state.
     */
    @NotNull
    public static final TvShowCategory transformToTvShowCategory(@NotNull OnDemandCategoryResponse onDemandCategoryResponse) {
        Intrinsics.checkNotNullParameter(onDemandCategoryResponse, "<this>");
        Integer sortOrder = onDemandCategoryResponse.getSortOrder();
        String name = onDemandCategoryResponse.getName();
        Object parentCategory = onDemandCategoryResponse.getParentCategory();
        int id = onDemandCategoryResponse.getId();
        Integer views = onDemandCategoryResponse.getViews();
        List<OnDemandCategoryResponse> list = onDemandCategoryResponse.getSubOnDemandCategories();
        List arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            for (OnDemandCategoryResponse subCategory : list) {
                arrayList.add(transformToTvShowCategory(subCategory));
            }
        }
        return new TvShowCategory(sortOrder, name, parentCategory, id, views, (List<TvShowCategory>)arrayList, com.tordanor.android.base_core.domain.vod.VodLoadingState.LOADING);
    }

    /**
     * Maps one episode response: it normalizes the resolution, treats a missing free flag as free,
     * and converts the show-, season- and episode-level price settings separately, each becoming
     * null when the response omits it. transformToTvShowEpisodes repeats this mapping inline, so a
     * change here has to be made there too.
     */
    @NotNull
    public static final TvShowEpisode transformToTvShowEpisode(@NotNull TvShowEpisodeResponse tvShowEpisodeResponse) {
        Intrinsics.checkNotNullParameter(tvShowEpisodeResponse, "<this>");
        int id = tvShowEpisodeResponse.getId();
        String name = tvShowEpisodeResponse.getName();
        String description = tvShowEpisodeResponse.getDescription();
        String stars = tvShowEpisodeResponse.getStars();
        String directors = tvShowEpisodeResponse.getDirectors();
        String displayNumber = tvShowEpisodeResponse.getDisplayNumber();
        Integer sortOrder = tvShowEpisodeResponse.getSortOrder();
        Boolean watched = tvShowEpisodeResponse.getWatched();
        String resolutionEpisode = tvShowEpisodeResponse.getResolution();
        // removePrefix strips a single leading underscore and leaves other strings unchanged:
        // "_720p" becomes "720p", "720p" stays "720p", and "__HD" becomes "_HD".
        String resolutionEpisodeProcessed = resolutionEpisode == null ? null : StringsKt.removePrefix(resolutionEpisode, "_");
        Integer releaseTime = tvShowEpisodeResponse.getReleaseTime();
        String length = tvShowEpisodeResponse.getLength();
        String landscapeImageUrl = tvShowEpisodeResponse.getLandscapeImageUrl();
        String portraitImageUrl = tvShowEpisodeResponse.getPortraitImageUrl();
        String backgroundImageUrl = tvShowEpisodeResponse.getBackgroundImageUrl();
        // Read as a primitive long and boxed when passed on, so the episode always receives a
        // non-null stopped time.
        long stoppedTime = tvShowEpisodeResponse.getStoppedTime();

        Boolean freeEpisode = tvShowEpisodeResponse.getFree();
        // A missing free flag counts as free (true), not as paid; the same default is used for
        // seasons, shows and movies in this class.
        boolean free = freeEpisode != null ? freeEpisode.booleanValue() : true;

        List<PriceSettingsResponse> tvShowPriceSettings = tvShowEpisodeResponse.getTvShowPriceSettings();
        // Show-level price settings are converted independently of the season and episode levels,
        // so each level keeps its own list or null.
        List tvShowContentSettings = tvShowPriceSettings != null ? ContentSetMapperKt.transform(tvShowPriceSettings) : null;

        List<PriceSettingsResponse> seasonPriceSettings = tvShowEpisodeResponse.getSeasonPriceSettings();
        List seasonContentSettings = seasonPriceSettings != null ? ContentSetMapperKt.transform(seasonPriceSettings) : null;

        List<PriceSettingsResponse> episodePriceSettings = tvShowEpisodeResponse.getEpisodePriceSettings();
        List episodeContentSettings = episodePriceSettings != null ? ContentSetMapperKt.transform(episodePriceSettings) : null;

        PurchaseInfoResponse purchaseInfoRs = tvShowEpisodeResponse.getPurchaseInfo();
        // Purchase info is converted only when present; otherwise the episode gets null.
        PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

        // The two nulls after the background image URL and the final null are not filled from the
        // response; watched is passed as the nullable Boolean from the response.
        return new TvShowEpisode(displayNumber, watched, releaseTime, directors, sortOrder,
                length,
                name,
                description, id, stars,
                resolutionEpisodeProcessed,
                landscapeImageUrl,
                portraitImageUrl,
                backgroundImageUrl,
                null,
                null,
                Long.valueOf(stoppedTime),
                free,
                tvShowContentSettings,
                seasonContentSettings,
                episodeContentSettings,
                purchaseInfo,
                null);
    }

    /**
     * Paged episode converter that copies the paging fields and element counts and builds each
     * TvShowEpisode inline, with the same field order, underscore stripping and free default as
     * transformToTvShowEpisode.
     */
    @NotNull
    public static final Content<TvShowEpisode> transformToTvShowEpisodes(@NotNull ContentResponse<TvShowEpisodeResponse> contentResponse) {
        Intrinsics.checkNotNullParameter(contentResponse, "<this>");
        Integer page = contentResponse.getNumber();
        Integer page_size = contentResponse.getSize();
        Boolean last_page = contentResponse.getLast();
        Integer total_pages = contentResponse.getTotalPages();
        Boolean first_page = contentResponse.getFirst();
        List<TvShowEpisodeResponse> content = contentResponse.getContent();
        // Starts as the shared empty list, so a missing content array yields an empty list instead
        // of null.
        List data = EmptyList.INSTANCE;
        if (content != null) {
            data = new ArrayList();
            Iterable<TvShowEpisodeResponse> iterable = content;
            for (TvShowEpisodeResponse tvShowItem : iterable) {
                int id = tvShowItem.getId();
                String name = tvShowItem.getName();
                String description = tvShowItem.getDescription();
                String stars = tvShowItem.getStars();
                String directors = tvShowItem.getDirectors();
                String displayNumber = tvShowItem.getDisplayNumber();
                Integer sortOrder = tvShowItem.getSortOrder();
                Boolean watched = tvShowItem.getWatched();
                String resolutionEpisode = tvShowItem.getResolution();
                // Same normalization as in transformToTvShowEpisode: "_1080p" becomes "1080p".
                String resolutionEpisodeNormalized =
                        resolutionEpisode == null ? null : StringsKt.removePrefix(resolutionEpisode, "_");
                Integer releaseTime = tvShowItem.getReleaseTime();
                String length = tvShowItem.getLength();
                String landscapeImageUrl = tvShowItem.getLandscapeImageUrl();
                String portraitImageUrl = tvShowItem.getPortraitImageUrl();
                String backgroundImageUrl = tvShowItem.getBackgroundImageUrl();
                long stoppedTime = tvShowItem.getStoppedTime();

                Boolean freeEpisode = tvShowItem.getFree();
                // Free defaults to true when the response omits it.
                boolean free = freeEpisode != null ? freeEpisode.booleanValue() : true;

                List<PriceSettingsResponse> tvShowPriceSettings = tvShowItem.getTvShowPriceSettings();
                List tvShowContentSettings = tvShowPriceSettings != null ? ContentSetMapperKt.transform(tvShowPriceSettings) : null;

                List<PriceSettingsResponse> seasonPriceSettings = tvShowItem.getSeasonPriceSettings();
                List seasonContentSettings = seasonPriceSettings != null ? ContentSetMapperKt.transform(seasonPriceSettings) : null;

                List<PriceSettingsResponse> episodePriceSettings = tvShowItem.getEpisodePriceSettings();
                List episodeContentSettings = episodePriceSettings != null ? ContentSetMapperKt.transform(episodePriceSettings) : null;

                PurchaseInfoResponse purchaseInfoTs = tvShowItem.getPurchaseInfo();
                PurchaseInfo purchaseInfo = purchaseInfoTs != null ? ContentSetMapperKt.transform(purchaseInfoTs) : null;

                // Constructor arguments must stay in the same order as in transformToTvShowEpisode
                // so both paths build identical episodes from the same response.
                data.add(
                        new TvShowEpisode(displayNumber, watched, releaseTime, directors, sortOrder,
                                length,
                                name,
                                description, id, stars,
                                resolutionEpisodeNormalized,
                                landscapeImageUrl,
                                portraitImageUrl,
                                backgroundImageUrl,
                                null,
                                null,
                                Long.valueOf(stoppedTime),
                                free,
                                tvShowContentSettings,
                                seasonContentSettings,
                                episodeContentSettings,
                                purchaseInfo,
                                null));
            }
        }
        // Total across all pages, unlike the page item count on the next line.
        Integer total_items = contentResponse.getTotalElements();
        Integer page_items = contentResponse.getNumberOfElements();
        return new Content<TvShowEpisode>(page, page_size, last_page, total_pages, first_page, data, total_items, page_items, null, null);
    }

    /**
     * Maps one season: the free flag defaults to true, and only show-level and season-level price
     * settings exist at this level (no episode level). The final constructor argument is null.
     */
    @NotNull
    public static final TvShowSeason transformToTvShowSeason(@NotNull TvShowSeasonResponse tvShowSeasonResponse) {
        Intrinsics.checkNotNullParameter(tvShowSeasonResponse, "<this>");
        int id = tvShowSeasonResponse.getId();
        String name = tvShowSeasonResponse.getName();
        String description = tvShowSeasonResponse.getDescription();
        Integer year = tvShowSeasonResponse.getYear();
        String stars = tvShowSeasonResponse.getStars();
        String directors = tvShowSeasonResponse.getDirectors();
        String displayNumber = tvShowSeasonResponse.getDisplayNumber();
        Integer sortOrder = tvShowSeasonResponse.getSortOrder();

        Boolean freeSeason = tvShowSeasonResponse.getFree();
        // A season with no free flag is treated as free.
        boolean free = freeSeason != null ? freeSeason.booleanValue() : true;

        List<PriceSettingsResponse> tvShowPriceSettingsRs = tvShowSeasonResponse.getTvShowPriceSettings();
        List tvShowContentSetting = tvShowPriceSettingsRs != null ? ContentSetMapperKt.transform(tvShowPriceSettingsRs) : null;

        List<PriceSettingsResponse> seasonPriceSettingsRs = tvShowSeasonResponse.getSeasonPriceSettings();
        List seasonContentSetting = seasonPriceSettingsRs != null ? ContentSetMapperKt.transform(seasonPriceSettingsRs) : null;

        PurchaseInfoResponse purchaseInfoRs = tvShowSeasonResponse.getPurchaseInfo();
        PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

        // Argument order is display number, year, directors, sort order, name, description, id,
        // stars, then the pricing fields; transformToTvShowSeasons and the continue-watching
        // branch use the same order.
        return new TvShowSeason(displayNumber,
                year,
                directors,
                sortOrder,
                name,
                description,
                id,
                stars, free,
                tvShowContentSetting,
                seasonContentSetting,
                purchaseInfo,
                null);
    }

    /**
     * Paged season converter; each season is built inline with the same mapping as
     * transformToTvShowSeason. Unlike the other paged methods, the list starts null and is
     * replaced with an empty list at the end, which gives the same result for a missing content
     * array.
     */
    @NotNull
    public static final Content<TvShowSeason> transformToTvShowSeasons(@NotNull ContentResponse<TvShowSeasonResponse> contentResponse) {
        Intrinsics.checkNotNullParameter(contentResponse, "<this>");
        Integer page = contentResponse.getNumber();
        Integer page_size = contentResponse.getSize();
        Boolean last_page = contentResponse.getLast();
        Integer total_pages = contentResponse.getTotalPages();
        Boolean first_page = contentResponse.getFirst();
        List<TvShowSeasonResponse> content = contentResponse.getContent();
        List data = null;
        if (content != null) {
            data = new ArrayList();
            Iterable<TvShowSeasonResponse> iterable = content;
            // The loop body repeats transformToTvShowSeason field for field, so changes to one
            // must be copied to the other.
            for (TvShowSeasonResponse tvShowItem : iterable) {
                int id = tvShowItem.getId();
                String name = tvShowItem.getName();
                String description = tvShowItem.getDescription();
                Integer year = tvShowItem.getYear();
                String stars = tvShowItem.getStars();
                String directors = tvShowItem.getDirectors();
                String displayNumber = tvShowItem.getDisplayNumber();
                Integer sortOrder = tvShowItem.getSortOrder();

                Boolean freeSeason = tvShowItem.getFree();
                boolean free = freeSeason != null ? freeSeason.booleanValue() : true;

                List<PriceSettingsResponse> tvShowPriceSettings = tvShowItem.getTvShowPriceSettings();
                List tvShowContentSettings = tvShowPriceSettings != null ? ContentSetMapperKt.transform(tvShowPriceSettings) : null;

                List<PriceSettingsResponse> seasonPriceSettings = tvShowItem.getSeasonPriceSettings();
                List seasonContentSettings = seasonPriceSettings != null ? ContentSetMapperKt.transform(seasonPriceSettings) : null;

                PurchaseInfoResponse purchaseInfoTs = tvShowItem.getPurchaseInfo();
                PurchaseInfo purchaseInfo = purchaseInfoTs != null ? ContentSetMapperKt.transform(purchaseInfoTs) : null;

                data.add(
                        new TvShowSeason(displayNumber,
                                year,
                                directors,
                                sortOrder,
                                name,
                                description,
                                id,
                                stars,
                                free,
                                tvShowContentSettings,
                                seasonContentSettings,
                                purchaseInfo,
                                null));
            }
        }
        // Makes the Content list non-null when the response had no content array, matching the
        // other paged converters.
        if (data == null) {
            data = EmptyList.INSTANCE;
        }
        Integer total_items = contentResponse.getTotalElements();
        Integer page_items = contentResponse.getNumberOfElements();
        return new Content<TvShowSeason>(page, page_size, last_page, total_pages, first_page, data, total_items, page_items, null, null);
    }

    /**
     * Builds the playback URL for an episode; the episode id comes from the caller, and unlike
     * transform no statistics type is passed.
     */
    @NotNull
    public static final TvShowUrl transformToTvShowUrl(@NotNull UrlResponse urlResponse, int episodeId) {
        Intrinsics.checkNotNullParameter(urlResponse, "<this>");
        return new TvShowUrl(urlResponse.getPlaybackUrl(), episodeId, urlResponse.getDrm(), null, 24);
    }

    /**
     * Converts the continue-watching page, where each item is either a movie or a TV episode. Each
     * item becomes exactly one list entry: a Movie for the VOD type, a TvShowDashboardEpisode for
     * the EPISODE type, and a Movie without description for any other or missing type.
     */
    @NotNull
    public static final Content<Vod> transformToVodContinueWatching(@NotNull ContentResponse<VodContinueWatchingResponse> contentResponse) {
        Intrinsics.checkNotNullParameter(contentResponse, "<this>");
        // Created before the null check, so a missing content array leaves the result with an
        // empty mutable list.
        List data = new ArrayList();
        List<VodContinueWatchingResponse> content = contentResponse.getContent();
        if (content != null) {
            for (VodContinueWatchingResponse item : content) {
                String contentType = item.getContentType();
                Object vod;
                // areEqual accepts null, so an item with no content type does not throw here and
                // ends up in the fallback branch.
                if (Intrinsics.areEqual(contentType, vodType)) {
                    int id = item.getContentId();
                    String name = item.getContentName();
                    String portraitImageUrl = item.getPortraitImageUrl();
                    String backgroundImageUrl = item.getBackgroundImageUrl();
                    String landscapeImageUrl = item.getLandscapeImageUrl();
                    String length = item.getLength();
                    long stoppedTime = item.getStoppedTime();

                    Boolean blockedByAclRs = item.isBlockedByAcl();
                    // The blocked-by-ACL and favorite flags default to false when absent, while
                    // free below defaults to true.
                    boolean blockedByAcl = blockedByAclRs != null ? blockedByAclRs.booleanValue() : false;
                    Boolean favoriteRs = item.isFavorite();
                    boolean isFavorite = favoriteRs != null ? favoriteRs.booleanValue() : false;
                    Boolean freeRs = item.getFree();
                    boolean free = freeRs != null ? freeRs.booleanValue() : true;

                    List<PriceSettingsResponse> priceSettingsRs = item.getPriceSettings();
                    List contentSettings = priceSettingsRs != null ? ContentSetMapperKt.transform(priceSettingsRs) : null;

                    PurchaseInfoResponse purchaseInfoRs = item.getPurchaseInfo();
                    PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

                    String description = item.getDescription();

                    // Only id, name, images, description, length, stopped time, favorite, blocked
                    // flag and pricing come from the item; watched and trailer are false and the
                    // other fields are null.
                    vod = new Movie(id, name, portraitImageUrl, description, length, null, null, null, null,
                            null, null, false, null, false, Long.valueOf(stoppedTime), null, null, backgroundImageUrl,
                            landscapeImageUrl, null, isFavorite, com.tordanor.android.base_core.domain.media.MediaType.Vod, com.tordanor.android.base_core.domain.media.MediaStatisticsType.VOD, blockedByAcl, free, contentSettings,
                            purchaseInfo, null);
                } else if (Intrinsics.areEqual(contentType, episodeType)) {
                    // the season is only known when the show is split into seasons
                    TvShowSeason season = null;
                    // Only an explicit TRUE builds a season; null or FALSE leaves the season null
                    // in the resulting dashboard episode.
                    if (Intrinsics.areEqual(item.isWithSeason(), Boolean.TRUE)) {
                        String seasonNumber = item.getSeasonNumber();
                        String seasonNameRs = item.getSeasonName();
                        String seasonName = seasonNameRs == null ? "" : seasonNameRs;
                        Integer seasonIdRs = item.getSeasonId();
                        // A missing season id becomes -1 and a missing season name becomes "", so
                        // the season object has non-null values for these fields.
                        int seasonId = seasonIdRs != null ? seasonIdRs.intValue() : -1;

                        Boolean freeSeason = item.getFree();
                        // The season's free flag is the item-level free flag, the same value later
                        // used for the episode and the show.
                        boolean free = freeSeason != null ? freeSeason.booleanValue() : true;

                        List<PriceSettingsResponse> tvShowPriceSettings = item.getTvShowPriceSettings();
                        List tvShowContentSettings = tvShowPriceSettings != null ? ContentSetMapperKt.transform(tvShowPriceSettings) : null;

                        List<PriceSettingsResponse> seasonPriceSettings = item.getSeasonPriceSettings();
                        List seasonContentSettings = seasonPriceSettings != null ? ContentSetMapperKt.transform(seasonPriceSettings) : null;

                        PurchaseInfoResponse purchaseInfoRs = item.getPurchaseInfo();
                        PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

                        String description = item.getDescription();

                        // Season number becomes the display number; year, directors, sort order
                        // and stars are null because the item does not carry them.
                        season = new TvShowSeason(seasonNumber, null, null, null, seasonName, description, seasonId,
                                null, free, tvShowContentSettings, seasonContentSettings, purchaseInfo, null);
                    }

                    int contentId = item.getContentId();
                    String episodeNumber = item.getEpisodeNumber();
                    // Episode id and the dashboard content id both come from getContentId, so the
                    // outer wrapper and the nested episode share one id.
                    int episodeId = item.getContentId();
                    String episodeName = item.getContentName();
                    String backgroundImageUrl = item.getBackgroundImageUrl();
                    String landscapeImageUrl = item.getLandscapeImageUrl();
                    String portraitImageUrl = item.getPortraitImageUrl();
                    String length = item.getLength();
                    long stoppedTime = item.getStoppedTime();

                    Boolean freeEpisode = item.getFree();
                    boolean free = freeEpisode != null ? freeEpisode.booleanValue() : true;

                    List<PriceSettingsResponse> tvShowPriceSettings = item.getTvShowPriceSettings();
                    List tvShowContentSettings = tvShowPriceSettings != null ? ContentSetMapperKt.transform(tvShowPriceSettings) : null;

                    List<PriceSettingsResponse> seasonPriceSettings = item.getSeasonPriceSettings();
                    List seasonContentSettings = seasonPriceSettings != null ? ContentSetMapperKt.transform(seasonPriceSettings) : null;

                    List<PriceSettingsResponse> episodePriceSettings = item.getEpisodePriceSettings();
                    List episodeContentSettings = episodePriceSettings != null ? ContentSetMapperKt.transform(episodePriceSettings) : null;

                    PurchaseInfoResponse purchaseInfoRs = item.getPurchaseInfo();
                    PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

                    // Only number, length, name, id, images, stopped time and pricing are filled;
                    // watched, release time, description and resolution are null.
                    TvShowEpisode episode = new TvShowEpisode(episodeNumber, null, null, null, null, length,
                            episodeName, null, episodeId, null, null, landscapeImageUrl, portraitImageUrl,
                            backgroundImageUrl, null, null, Long.valueOf(stoppedTime), free, tvShowContentSettings,
                            seasonContentSettings, episodeContentSettings, purchaseInfo, null);

                    Integer tvShowIdRs = item.getTvShowId();
                    // A missing show id becomes -1 and a missing show name becomes "", mirroring
                    // the season defaults above.
                    int tvShowId = tvShowIdRs != null ? tvShowIdRs.intValue() : -1;
                    String tvShowNameRs = item.getTvShowName();
                    String tvShowName = tvShowNameRs == null ? "" : tvShowNameRs;
                    // Passed to the show as the nullable Boolean from the response, so a null here
                    // reaches TvShow unchanged, even though it kept the season null above.
                    Boolean hasSeasons = item.isWithSeason();

                    Boolean favoriteRs = item.isFavorite();
                    boolean isFavorite = favoriteRs != null ? favoriteRs.booleanValue() : false;
                    Boolean freeShow = item.getFree();
                    boolean showFree = freeShow != null ? freeShow.booleanValue() : true;

                    List<PriceSettingsResponse> showPriceSettings = item.getTvShowPriceSettings();
                    // Reads the same show-level price settings as the episode did above and
                    // converts them again, giving the show its own list built from the same data.
                    List showContentSettings = showPriceSettings != null ? ContentSetMapperKt.transform(showPriceSettings) : null;

                    PurchaseInfoResponse showPurchaseInfoRs = item.getPurchaseInfo();
                    PurchaseInfo showPurchaseInfo = showPurchaseInfoRs != null ? ContentSetMapperKt.transform(showPurchaseInfoRs) : null;

                    // Season and episode counts are null and the blocked flag is false because the
                    // continue-watching item does not supply them.
                    TvShow show = new TvShow(null, null, null, null, null, tvShowName, null, null, tvShowId, null,
                            hasSeasons, null, isFavorite, null, null, false, showFree, showContentSettings,
                            showPurchaseInfo, null);

                    String contentName = item.getContentName();
                    // The season may be null; show and episode are non-null, and the content name
                    // is stored on the wrapper as well as on the episode.
                    vod = new TvShowDashboardEpisode(season, show, episode, contentId, contentName);
                } else {
                    // any other content type is shown as a movie without description
                    int id = item.getContentId();
                    String name = item.getContentName();
                    String portraitImageUrl = item.getPortraitImageUrl();
                    String backgroundImageUrl = item.getBackgroundImageUrl();
                    String landscapeImageUrl = item.getLandscapeImageUrl();
                    String length = item.getLength();
                    long stoppedTime = item.getStoppedTime();

                    Boolean blockedByAclRs = item.isBlockedByAcl();
                    boolean blockedByAcl = blockedByAclRs != null ? blockedByAclRs.booleanValue() : false;
                    Boolean favoriteRs = item.isFavorite();
                    boolean isFavorite = favoriteRs != null ? favoriteRs.booleanValue() : false;
                    Boolean freeRs = item.getFree();
                    boolean free = freeRs != null ? freeRs.booleanValue() : true;

                    List<PriceSettingsResponse> priceSettingsRs = item.getPriceSettings();
                    // Like the VOD branch, this uses the item's single-level price settings rather
                    // than the show/season/episode levels read in the episode branch.
                    List contentSettings = priceSettingsRs != null ? ContentSetMapperKt.transform(priceSettingsRs) : null;

                    PurchaseInfoResponse purchaseInfoRs = item.getPurchaseInfo();
                    PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

                    // Same argument layout as the VOD branch, except that the description slot is
                    // null.
                    vod = new Movie(id, name, portraitImageUrl, null, length, null, null, null, null, null,
                            null, false, null, false, Long.valueOf(stoppedTime), null, null, backgroundImageUrl,
                            landscapeImageUrl, null, isFavorite, com.tordanor.android.base_core.domain.media.MediaType.Vod, com.tordanor.android.base_core.domain.media.MediaStatisticsType.VOD, blockedByAcl, free, contentSettings,
                            purchaseInfo, null);
                }
                // Appended in response order with no filtering, so the output has one entry per
                // input item.
                data.add(vod);
            }
        }
        // Paging fields are read straight from the response here instead of through locals, with
        // the same order as in the other paged converters.
        return new Content<Vod>(contentResponse.getNumber(), contentResponse.getSize(), contentResponse.getLast(),
                contentResponse.getTotalPages(), contentResponse.getFirst(), data, contentResponse.getTotalElements(),
                contentResponse.getNumberOfElements(), null, null);
    }

    /**
     * Maps one movie item. The resolution prefers resolution2 and falls back to resolution before
     * stripping a leading underscore; boolean flags default to false except free, which defaults
     * to true. A linear package id is also taken from the first price setting.
     */
    @NotNull
    public static final Movie transformToMovie(@NotNull MovieContentItemResponse movieContentItemResponse) {
        Intrinsics.checkNotNullParameter(movieContentItemResponse, "<this>");
        int id = movieContentItemResponse.getId();
        String name = movieContentItemResponse.getName();
        String logoUrl = movieContentItemResponse.getImageUrl();
        String overview = movieContentItemResponse.getDescription();
        String duration = movieContentItemResponse.getLength();
        String ageRestriction = movieContentItemResponse.getAgeRatings();
        Integer year = movieContentItemResponse.getYear();
        Double price = movieContentItemResponse.getPrice();
        // When resolution2 is null the older resolution field is used: resolution2 null and
        // resolution "_4K" gives "4K"; resolution2 "HD" gives "HD" whatever resolution holds.
        String videoQuality = movieContentItemResponse.getResolution2();
        if (videoQuality == null)
            videoQuality = movieContentItemResponse.getResolution();

        String videoQualityProcessed = videoQuality == null ? null : StringsKt.removePrefix(videoQuality, "_");

        String type = movieContentItemResponse.getOrderType();
        String actors = movieContentItemResponse.getStars();
        String directors = movieContentItemResponse.getDirectors();
        Long stoppedTime = movieContentItemResponse.getStoppedTime();

        Boolean trailerExists = movieContentItemResponse.getTrailerPresent();
        // A missing trailer flag or watched flag is read as false.
        boolean hasTrailer = trailerExists != null ? trailerExists.booleanValue() : false;
        Boolean watchedRs = movieContentItemResponse.getWatched();
        boolean watched = watchedRs != null ? watchedRs.booleanValue() : false;
        String backgroundUrl = movieContentItemResponse.getImageBackgroundUrl();
        String movieSquareUrl = movieContentItemResponse.getImageHorizontalUrl();
        // Favorite is read as a primitive here, so no null default is applied, unlike in the
        // continue-watching mapping.
        boolean isFavorite = movieContentItemResponse.getFavorite();

        // Goes into the constructor slot where the continue-watching branches pass the
        // blocked-by-ACL flag.
        boolean crutchForACLVariable = movieContentItemResponse.getCrutchForAclVariable();

        Boolean freeRs = movieContentItemResponse.getFree();
        // A missing free flag makes the movie free.
        boolean free = freeRs != null ? freeRs.booleanValue() : true;

        List<PriceSettingsResponse> priceSettingsRs = movieContentItemResponse.getPriceSettings();
        List contentSettings = priceSettingsRs != null ? ContentSetMapperKt.transform(priceSettingsRs) : null;

        PurchaseInfoResponse purchaseInfoRs = movieContentItemResponse.getPurchaseInfo();
        PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

        // external id of the content set of the first price setting
        String linearPackageId = null;
        // These three locals are assigned inside the if condition below so each step of the chain
        // is checked before the next step runs.
        List<PriceSettings> linearPriceSettings;
        PriceSettings firstPriceSettings;
        ContentSet contentSet;
        // The price settings are converted a second time here, separately from contentSettings
        // above. The id stays null when the list is null or empty or when the first entry has no
        // content set; later entries are never looked at. Example: [A with content set external id
        // "x", B] gives "x".
        if(movieContentItemResponse.getPriceSettings() != null
                &&
                (linearPriceSettings = ContentSetMapperKt.transform(movieContentItemResponse.getPriceSettings())) != null
                &&
                (firstPriceSettings = (PriceSettings) CollectionsKt.firstOrNull(linearPriceSettings)) != null
                &&
                (contentSet = firstPriceSettings.getContentSet()) != null)
            linearPackageId = contentSet.getExternalId();

        // The image URL becomes the logo, the horizontal image the square URL, and the media and
        // statistics types are both VOD; the id from the first price setting's content set goes
        // last.
        return new Movie(id,
                name,
                logoUrl,
                overview,
                duration,
                ageRestriction,
                type,
                year, directors,
                actors,
                videoQualityProcessed,
                watched,
                price,
                hasTrailer,
                stoppedTime,
                null,
                null,
                backgroundUrl,
                movieSquareUrl,
                null,
                isFavorite,
                com.tordanor.android.base_core.domain.media.MediaType.Vod,
                com.tordanor.android.base_core.domain.media.MediaStatisticsType.VOD,
                crutchForACLVariable,
                free,
                contentSettings,
                purchaseInfo,
                linearPackageId);
    }

    /**
     * Maps one TV show item. Season and episode counts are forced to zero for shows blocked by
     * ACL, the free flag defaults to true, and the linear package id comes from the first price
     * setting as in transformToMovie.
     */
    @NotNull
    public static final TvShow transformToTvShow(@NotNull TvShowItemResponse tvShowItemResponse) {
        Intrinsics.checkNotNullParameter(tvShowItemResponse, "<this>");
        int id = tvShowItemResponse.getId();
        String name = tvShowItemResponse.getName();
        String backgroundUrl = tvShowItemResponse.getBackgroundImageUrl();
        String description = tvShowItemResponse.getDescription();
        String posterUrl = tvShowItemResponse.getPortraitImageUrl();
        String ageRestriction = tvShowItemResponse.getAgeRatings();
        Integer year = tvShowItemResponse.getYear();
        String actors = tvShowItemResponse.getStars();
        String directors = tvShowItemResponse.getDirectors();

        // Trailer and with-season flags stay nullable Booleans and are passed through without
        // defaults.
        Boolean hasTrailer = tvShowItemResponse.isTrailerExists();
        Boolean hasSeasons = tvShowItemResponse.isWithSeason();
        // The landscape image is what the TvShow receives as its logo URL.
        String logoUrl = tvShowItemResponse.getLandscapeImageUrl();
        boolean crutchForACLVariable = tvShowItemResponse.isBlockedByAcl();

        // counts are hidden for shows blocked by ACL
        int seasonCount = crutchForACLVariable ? 0 : tvShowItemResponse.getSeasonCount();
        // Example: a blocked show with 5 seasons and 40 episodes gets 0 seasons and 0 episodes; an
        // unblocked one keeps 5 and 40.
        int episodeCount = crutchForACLVariable ? 0 : tvShowItemResponse.getEpisodeCount();

        // Reads the blocked flag a second time; it holds the same value that chose the zero counts
        // above and is what the TvShow actually receives.
        boolean crutchForACLVariableConv = tvShowItemResponse.isBlockedByAcl();


        boolean isFavorite = tvShowItemResponse.isFavorite();

        Boolean showFree = tvShowItemResponse.getFree();
        // A show without a free flag is treated as free.
        boolean free = showFree != null ? showFree.booleanValue() : true;

        List<PriceSettingsResponse> priceSettingsRs = tvShowItemResponse.getPriceSettings();
        // Converted here for the show's price settings, and converted again inside the condition
        // below to find the package id.
        List contentSettings = priceSettingsRs != null ? ContentSetMapperKt.transform(priceSettingsRs) : null;

        PurchaseInfoResponse purchaseInfoRs = tvShowItemResponse.getPurchaseInfo();
        PurchaseInfo purchaseInfo = purchaseInfoRs != null ? ContentSetMapperKt.transform(purchaseInfoRs) : null;

        // external id of the content set of the first price setting
        String linearPackageId = null;
        List<PriceSettings> linearPriceSettings;
        PriceSettings firstPriceSettings;
        ContentSet contentSet;
        // Same chain as in transformToMovie: null list, empty list, or a first entry with no
        // content set all leave the package id null.
        if(tvShowItemResponse.getPriceSettings() != null
                &&
                (linearPriceSettings = ContentSetMapperKt.transform(tvShowItemResponse.getPriceSettings())) != null
                &&
                (firstPriceSettings = (PriceSettings) CollectionsKt.firstOrNull(linearPriceSettings)) != null
                &&
                (contentSet = firstPriceSettings.getContentSet()) != null)
            linearPackageId = contentSet.getExternalId();

        // Counts are boxed from the primitive values above, so TvShow receives non-null counts,
        // unlike the nulls used in the continue-watching branch.
        return new TvShow(logoUrl,
        hasTrailer,
        year,
                posterUrl,
                directors,
                name,
                description,
                ageRestriction,
        id,
                actors,
        hasSeasons,
                backgroundUrl,
        isFavorite,
        Integer.valueOf(seasonCount),
        Integer.valueOf(episodeCount),
        crutchForACLVariableConv, free,
                contentSettings,
                purchaseInfo,
                linearPackageId);
    }
}
