/*
 * Static factories that build TvShowAction.UpdateModelAction values for set-top-box TV show
 * screens. Each pairs a TvShowModel state (List, Preview, Player or CategoryContent) with the
 * show, season, episode, two category slots and the navigation item. Unlike the movie helpers, no
 * title is computed and no Context is needed; List and Preview states get a null second argument.
 * Each call checks its required parameters and returns a new action, with no shared state.
 */
package com.tordanor.android.base_ui.compose.stb.action_helpers;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowAction;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class StbTvShowActionHelperKt {
    @NotNull
    public static final TvShowAction.UpdateModelAction formTvShowCategoryAction(@NotNull NavigationItems identification, @NotNull SourceDataType type, TvShowCategory genreCategory, TvShowCategory mainCategory) {
        // genreCategory and mainCategory are unchecked and may be null; mainCategory goes in the
        // first category slot and genreCategory in the second.
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        return new TvShowAction.UpdateModelAction(new TvShowModel.GlobalTvShowModelState.List(type, null), (TvShowEpisode) null, (TvShow) null, (TvShowSeason) null, identification, false, mainCategory, genreCategory, false, null, false);
    }

    @NotNull
    public static final TvShowAction.UpdateModelAction formTvShowDetailsAction(@NotNull TvShow item, NavigationItems identification, @NotNull SourceDataType type, @NotNull TvShowCategory mainCategory, @NotNull TvShowCategory subCategory, boolean secondaryPreview) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(mainCategory, "mainCategory");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        // Only the show is attached, without season or episode, and secondaryPreview goes in the
        // last slot; identification is forwarded without a null check.
        return new TvShowAction.UpdateModelAction(new TvShowModel.GlobalTvShowModelState.Preview(type, null), (TvShowEpisode) null, item, (TvShowSeason) null, identification, false, mainCategory, subCategory, false, null, secondaryPreview);
    }

    @NotNull
    public static final TvShowAction.UpdateModelAction formTvShowPlayAction(@NotNull TvShow item, @NotNull TvShowCategory mainCategory, @NotNull NavigationItems identification, @NotNull SourceDataType type, boolean userAllowed, TvShowSeason season, TvShowEpisode episode, @NotNull TvShowCategory subCategory) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(mainCategory, "mainCategory");
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        // season and episode are forwarded unchecked and may be null. episode takes the first slot
        // and season the third, on either side of item, and userAllowed follows identification.
        return new TvShowAction.UpdateModelAction(new TvShowModel.GlobalTvShowModelState.Player(type), episode, item, season, identification, userAllowed, mainCategory, subCategory, false, null, false);
    }

    @NotNull
    public static final TvShowAction.UpdateModelAction formTvShowSeeAllAction(@NotNull NavigationItems identification, @NotNull SourceDataType type, @NotNull TvShowCategory category, @NotNull TvShowCategory subCategory) {
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        // This has the same shape as formTvShowCategoryAction, but both categories are required
        // and category comes first.
        return new TvShowAction.UpdateModelAction(new TvShowModel.GlobalTvShowModelState.List(type, null), (TvShowEpisode) null, (TvShow) null, (TvShowSeason) null, identification, false, category, subCategory, false, null, false);
    }

    @NotNull
    public static final TvShowAction.UpdateModelAction formTvShowSeeAllCategoryAction(@NotNull NavigationItems identification, TvShowCategory item, TvShowCategory mainCategory) {
        Intrinsics.checkNotNullParameter(identification, "identification");
        // The state is always built with DefaultType, since no type is taken. item comes before
        // mainCategory, the reverse of the order formTvShowCategoryAction uses for its main and
        // genre categories.
        return new TvShowAction.UpdateModelAction(new TvShowModel.GlobalTvShowModelState.CategoryContent(SourceDataType.DefaultType.INSTANCE), (TvShowEpisode) null, (TvShow) null, (TvShowSeason) null, identification, false, item, mainCategory, false, null, false);
    }
}
