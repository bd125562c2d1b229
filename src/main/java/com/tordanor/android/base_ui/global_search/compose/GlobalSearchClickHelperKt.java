/*
 * Builds the select action sent when a global search result is clicked, choosing both the screen
 * to open and the action that prepares it. Each builder takes the clicked item, its source type,
 * the last query and whether the click opened the full result list. In the list case the builder
 * always creates a CommonAction.SearchAction that carries the query from GLOBAL_SEARCH to the list
 * screen. In the item case it builds a type-specific update action that casts the item to its
 * concrete class. Each result is wrapped in GlobalSearchAction.SelectAction with the given type
 * and item.
 */
package com.tordanor.android.base_ui.global_search.compose;

import com.tordanor.android.base_core.domain.BaseAction;
import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.CommonAction;
import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.SpecialCategoryHelperKt;
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction;
import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieAction;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvAction;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowAction;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class GlobalSearchClickHelperKt {
    /**
     * When isOpenListClick is false the item must be a LiveEvent, or the cast throws
     * ClassCastException; lastSearchQuery is not null-checked and is passed through unchanged.
     */
    public static final GlobalSearchAction.SelectAction formLiveEventsClickAction(BaseNameEntity item, SourceDataType type, String lastSearchQuery, boolean isOpenListClick) {
        NavigationItems navigationItems;
        BaseAction action;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        if (isOpenListClick) {
            navigationItems = NavigationItems.LIVE_EVENTS_LIST;
            action = new CommonAction.SearchAction(lastSearchQuery, true, true, NavigationItems.GLOBAL_SEARCH, navigationItems);
        } else {
            navigationItems = NavigationItems.LIVE_EVENTS_PREVIEW;
            // The preview state is always tagged with the live-events search type and LIVE status,
            // whatever type was passed in, and the query is carried inside SearchData.
            action = new LiveEventsAction.UpdateModelAction((LiveEvent) item, new LiveEventsState.Preview(SourceDataType.GlobalSearchLiveEventsType.INSTANCE, new SearchData(lastSearchQuery, true), LiveEventStatus.LIVE), NavigationItems.GLOBAL_SEARCH, false);
        }
        return new GlobalSearchAction.SelectAction(type, item, action, navigationItems);
    }

    public static final GlobalSearchAction.SelectAction formTvClickAction(BaseNameEntity item, SourceDataType type, String lastSearchQuery, boolean isOpenListClick) {
        NavigationItems navigationItems;
        BaseAction action;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        if (isOpenListClick) {
            navigationItems = NavigationItems.TV_LIST;
            action = new CommonAction.SearchAction(lastSearchQuery, true, true, NavigationItems.GLOBAL_SEARCH, navigationItems);
        } else {
            navigationItems = NavigationItems.TV_PLAYER;
            // Opens the player in live mode on the all-TV category with the clicked channel, which
            // must be a ChannelItem; lastSearchQuery is unused on this path.
            action = new TvAction.UpdateModelAction(new TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE.INSTANCE, type), SpecialCategoryHelperKt.getAllTvCategory(), (ChannelItem) item, null, NavigationItems.GLOBAL_SEARCH, false);
        }
        return new GlobalSearchAction.SelectAction(type, item, action, navigationItems);
    }

    public static final GlobalSearchAction.SelectAction formVodClickAction(BaseNameEntity item, SourceDataType type, String lastSearchQuery, boolean isOpenListClick) {
        NavigationItems navigationItems;
        BaseAction action;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        // Types are matched by type id narrowed to int, not by identity, so any type that shares
        // the movie id takes the movie path.
        if (((int) type.getTypeId()) == ((int) SourceDataType.GlobalSearchMovieType.INSTANCE.getTypeId())) {
            if (isOpenListClick) {
                navigationItems = NavigationItems.MOVIE_LIST;
                action = new CommonAction.SearchAction(lastSearchQuery, true, true, NavigationItems.GLOBAL_SEARCH, navigationItems);
            } else {
                navigationItems = NavigationItems.MOVIE_PREVIEW;
                // The preview mode is built with two empty strings and null. The clicked movie and
                // the query are passed separately to UpdateModelState, with the all-movies
                // category in both category slots.
                MoviesModel.GlobalMoviesModelState.Preview mode = new MoviesModel.GlobalMoviesModelState.Preview(SourceDataType.GlobalSearchMovieType.INSTANCE, "", "", null);
                action = new MovieAction.UpdateModelState(mode, SpecialCategoryHelperKt.getAllMovieCategory(), SpecialCategoryHelperKt.getAllMovieCategory(), (Movie) item, NavigationItems.GLOBAL_SEARCH, false, true, lastSearchQuery, false);
            }
        } else if (((int) type.getTypeId()) == ((int) SourceDataType.GlobalSearchTvShowType.INSTANCE.getTypeId())) {
            if (isOpenListClick) {
                navigationItems = NavigationItems.TV_SHOW_LIST;
                action = new CommonAction.SearchAction(lastSearchQuery, true, true, NavigationItems.GLOBAL_SEARCH, navigationItems);
            } else {
                navigationItems = NavigationItems.TV_SHOW_PREVIEW;
                // Follows the same shape as the movie path: a bare preview mode, the item cast to
                // TvShow, and the all-TV-shows category in both category slots.
                TvShowModel.GlobalTvShowModelState.Preview mode = new TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.GlobalSearchTvShowType.INSTANCE, null);
                TvShow tvShow = (TvShow) item;
                action = new TvShowAction.UpdateModelAction(mode, null, tvShow, null, NavigationItems.GLOBAL_SEARCH, false, SpecialCategoryHelperKt.getALL_TV_SHOW_CATEGORY(), SpecialCategoryHelperKt.getALL_TV_SHOW_CATEGORY(), true, lastSearchQuery, false);
            }
        } else {
            // Any other type, such as live events or TV channels, still produces a SelectAction,
            // but with a null action and a null navigation target.
            navigationItems = null;
            action = null;
        }
        return new GlobalSearchAction.SelectAction(type, item, action, navigationItems);
    }
}
