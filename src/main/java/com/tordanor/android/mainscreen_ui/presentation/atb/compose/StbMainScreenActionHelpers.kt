/*
 * Builds the home screen's select actions. Each function takes a clicked item or see-all card,
 * asks the feature's action helper for the action that opens it, and wraps that action with the
 * row type, the item and the target screen in a MainScreenAction.SelectAction. The row type also
 * picks the category the target screen starts in, through the private category lookups. These fall
 * back to a default when the type has no special category of the expected class. The functions
 * only build actions and return them; sending them is left to the caller.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import android.content.Context
import com.tordanor.android.base_core.domain.ALL_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.LAST_ADDED_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.allMovieCategory
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleState
import com.tordanor.android.base_core.domain.formSpecialCategoryForMovieByType
import com.tordanor.android.base_core.domain.formSpecialCategoryForTvByType
import com.tordanor.android.base_core.domain.formSpecialCategoryForTvShowByType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.lastAddedMovieCategory
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsDetailsAction as formLiveEventsPreviewAction

// The home screen's clicks: each wraps the feature's own action in a home select action that names the screen to open.

private fun movieCategory(type: SourceDataType) = formSpecialCategoryForMovieByType(type) as? MovieCategory ?: lastAddedMovieCategory

/**
 * As for movies, a type whose special category is missing or of another class falls back to the
 * last-added TV-show category.
 */
private fun tvShowCategory(type: SourceDataType) = formSpecialCategoryForTvShowByType(type) as? TvShowCategory ?: LAST_ADDED_TV_SHOW_CATEGORY

/**
 * Only these four exact types count as TV-show rows, plus every TvShowBundleType instance, which
 * is matched by class with is rather than by equality.
 */
private fun isTvShowType(type: SourceDataType) = type == SourceDataType.TvShowFavoriteType || type == SourceDataType.TvShowLastAddedType ||
    type == SourceDataType.TvShowRecentlyUpdatedType || type == SourceDataType.FeaturedTvShowType || type is SourceDataType.TvShowBundleType

/**
 * The movie helper gets the same category twice and a false flag; the action opens the movie
 * preview screen.
 */
fun formMovieDetailsAction(movie: Movie, context: Context, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, movie, StbMovieActionHelperKt.formMovieDetailsAction(context, backScreenItem, type, movie, movieCategory(type), movieCategory(type), false), NavigationItems.MOVIE_PREVIEW,
)

/**
 * Built like the details action, with the same category twice and a false flag, but it opens the
 * movie player screen.
 */
fun formMoviePlayAction(movie: Movie, context: Context, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, movie, StbMovieActionHelperKt.formMoviePlayAction(context, backScreenItem, type, movie, movieCategory(type), movieCategory(type), false), NavigationItems.MOVIE_PLAYER,
)

/** A see-all card opens the list of its row: TV shows for the TV-show rows, movies for the others. */
fun formVodSeeAllAction(item: VodSeeAllItem, backScreenItem: NavigationItems, type: SourceDataType, context: Context): MainScreenAction.SelectAction? =
    if (isTvShowType(type)) {
        // A see-all card carries no item of its own, so the select action's item is null and only
        // the row type picks the list's category.
        MainScreenAction.SelectAction(type, null, StbTvShowActionHelperKt.formTvShowSeeAllAction(backScreenItem, type, tvShowCategory(type), tvShowCategory(type)), NavigationItems.TV_SHOW_LIST)
    } else {
        // Every type not matched by isTvShowType falls here, whatever its kind, and opens the
        // movie list.
        MainScreenAction.SelectAction(type, null, StbMovieActionHelperKt.formMovieSeeAllAction(backScreenItem, type, movieCategory(type), context), NavigationItems.MOVIE_LIST)
    }

/**
 * The TV-show helper gets the row's category twice and a false flag; the action opens the TV-show
 * preview screen.
 */
fun formTvShowDetailsAction(tvShow: TvShow, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, tvShow, StbTvShowActionHelperKt.formTvShowDetailsAction(tvShow, backScreenItem, type, tvShowCategory(type), tvShowCategory(type), false), NavigationItems.TV_SHOW_PREVIEW,
)

/**
 * The helper takes season before episode, the reverse of this function's parameters; either may be
 * null and is passed on as given.
 */
fun formTvShowPlayAction(tvShow: TvShow, backScreenItem: NavigationItems, type: SourceDataType, episode: TvShowEpisode?, season: TvShowSeason?) = MainScreenAction.SelectAction(
    type, tvShow, StbTvShowActionHelperKt.formTvShowPlayAction(tvShow, tvShowCategory(type), backScreenItem, type, false, season, episode, tvShowCategory(type)), NavigationItems.TV_SHOW_PLAYER,
)

/**
 * The row type picks the channel category; when it has none of type TvCategory, playback starts in
 * the all-channels category.
 */
fun formTvPlayAction(channelItem: ChannelItem, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, channelItem, StbTVActionHelperKt.formTvPlayAction(backScreenItem, type, channelItem, formSpecialCategoryForTvByType(type) as? TvCategory ?: allTvCategory), NavigationItems.TV_PLAYER,
)

/**
 * Always builds an action despite the nullable return type; the bundle list opens with this bundle
 * in its model.
 */
fun formBundlesDetailsAction(bundle: BundleItem, backScreenItem: NavigationItems, type: SourceDataType, context: Context): MainScreenAction.SelectAction? = MainScreenAction.SelectAction(
    type, bundle, BundleAction.UpdateModelAction(bundle, BundleState.List(type), backScreenItem), NavigationItems.BUNDLE_LIST,
)

/**
 * The see-all variant passes no bundle, so the bundle list opens for the row's type with no bundle
 * chosen.
 */
fun formBundlesSeeAllAction(backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, null, BundleAction.UpdateModelAction(null, BundleState.List(type), backScreenItem), NavigationItems.BUNDLE_LIST,
)

/**
 * An event with no status is treated as LIVE_SOON when its preview action is built.
 */
fun formLiveEventsDetailsAction(liveEvent: LiveEvent, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, liveEvent, formLiveEventsPreviewAction(liveEvent, backScreenItem, type, liveEvent.status ?: LiveEventStatus.LIVE_SOON), NavigationItems.LIVE_EVENTS_PREVIEW,
)

/**
 * The list opens for the row's type, with no item, an empty search, live status and a false flag.
 */
fun formLiveEventsSeeAllAction(backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, null, LiveEventsAction.UpdateModelAction(null, LiveEventsState.List(type, SearchData(""), LiveEventStatus.LIVE), backScreenItem, false), NavigationItems.LIVE_EVENTS_LIST,
)

/** A banner of a movie category opens the list of that category. */
fun formMovieBannerCategoryAction(category: MovieCategory, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, null, StbMovieActionHelperKt.formMovieCategoryAction(category, backScreenItem, type, allMovieCategory), NavigationItems.MOVIE_LIST,
)

/** A banner of a channel category opens the channels of that category. */
fun formTvBannerCategoryAction(category: TvCategory, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, null, StbTVActionHelperKt.formTvCategoryAction(category, backScreenItem, type), NavigationItems.TV_MAIN_SCREEN,
)

/** A banner of a TV-show category opens the list of that category. */
fun formTvShowBannerSubCategoryAction(category: TvShowCategory, backScreenItem: NavigationItems, type: SourceDataType) = MainScreenAction.SelectAction(
    type, null, StbTvShowActionHelperKt.formTvShowCategoryAction(backScreenItem, type, category, ALL_TV_SHOW_CATEGORY), NavigationItems.TV_SHOW_LIST,
)
