/*
 * Static factories that turn a set-top-box movie screen event into a MovieAction.UpdateModelState.
 * Each one pairs a MoviesModel state (List, Preview, Player or CategoryContent) with the
 * categories, the movie and the navigation item to carry. Each factory checks its required
 * parameters, computes a screen title where needed, then builds the action; they share no state
 * and can be called in any order. Most titles follow one rule: the default source type shows a
 * category name, and any other type shows a name resolved from resources for that type.
 */
package com.tordanor.android.base_ui.compose.stb.action_helpers;

import android.content.Context;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieAction;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class StbMovieActionHelperKt {
    @NotNull
    public static final MovieAction.UpdateModelState formMovieCategoryAction(MovieCategory item, @NotNull NavigationItems identification, @NotNull SourceDataType type, MovieCategory genreCategory) {
        // Only identification and type are checked, but item's name is read, so item must be
        // non-null. genreCategory may be null and goes first among the category arguments, ahead
        // of item.
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        // The list title is item's name with no default-type check, so a non-default type still
        // shows the category's own name; no movie is attached.
        return new MovieAction.UpdateModelState(new MoviesModel.GlobalMoviesModelState.List(type, item.getName(), "", null), genreCategory, item, (Movie) null, identification, false, false, null, false);
    }

    @NotNull
    public static final MovieAction.UpdateModelState formMovieDetailsAction(@NotNull Context context, NavigationItems identification, @NotNull SourceDataType type, @NotNull Movie item, @NotNull MovieCategory category, @NotNull MovieCategory subCategory, boolean secondaryPreview) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        // Title example: with DefaultType and a category named Drama the preview shows Drama; with
        // any other type the category name is ignored and getCategoryName resolves a title from
        // the type and the app resources.
        MoviesModel.GlobalMoviesModelState modState = new MoviesModel.GlobalMoviesModelState.Preview(type, Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE) ? category.getName() : DataTypeUiUtilsKt.getCategoryName(type, context.getResources()), "", null);
        // secondaryPreview goes in the last slot; identification is forwarded without a null
        // check, unlike in the other builders.
        return new MovieAction.UpdateModelState(modState, category, subCategory, item, identification, false, false, null, secondaryPreview);
    }

    @NotNull
    public static final MovieAction.UpdateModelState formMovieDetailsSubAction(Movie item, @NotNull Context context, MovieCategory category, @NotNull NavigationItems identification, @NotNull SourceDataType type, @NotNull MovieCategory parentCategory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(parentCategory, "parentCategory");
        // This uses the same title rule as formMovieDetailsAction, but the name comes from
        // category, which is the child placed after parentCategory. category is unchecked yet is
        // read on the default-type path.
        MoviesModel.GlobalMoviesModelState modState = new MoviesModel.GlobalMoviesModelState.Preview(type, Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE) ? category.getName() : DataTypeUiUtilsKt.getCategoryName(type, context.getResources()), "", null);
        return new MovieAction.UpdateModelState(modState, parentCategory, category, item, identification, false, false, null, false);
    }

    @NotNull
    public static final MovieAction.UpdateModelState formMoviePlayAction(@NotNull Context context, @NotNull NavigationItems identification, @NotNull SourceDataType type, @NotNull Movie item, @NotNull MovieCategory mainCategory, @NotNull MovieCategory subCategory, boolean userAllowed) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mainCategory, "mainCategory");
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        // On the default type the player title uses subCategory's name, not mainCategory's; the
        // Player state takes no fourth argument.
        MoviesModel.GlobalMoviesModelState modState = new MoviesModel.GlobalMoviesModelState.Player(type, Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE) ? subCategory.getName() : DataTypeUiUtilsKt.getCategoryName(type, context.getResources()), "");
        // userAllowed fills the sixth slot and the seventh is true, as in the see-all builders;
        // the category and details builders pass false there.
        return new MovieAction.UpdateModelState(modState, mainCategory, subCategory, item, identification, userAllowed, true, null, false);
    }

    @NotNull
    public static final MovieAction.UpdateModelState formMovieSeeAllAction(@NotNull NavigationItems identification, @NotNull SourceDataType type, @NotNull MovieCategory category, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(context, "context");
        MoviesModel.GlobalMoviesModelState modState = new MoviesModel.GlobalMoviesModelState.List(type, Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE) ? category.getName() : DataTypeUiUtilsKt.getCategoryName(type, context.getResources()), "", null);
        // category fills both category slots, so the list has the same category at main and sub
        // level, with no movie selected.
        return new MovieAction.UpdateModelState(modState, category, category, (Movie) null, identification, false, true, null, false);
    }

    @NotNull
    public static final MovieAction.UpdateModelState formMovieSeeAllSubAction(@NotNull NavigationItems identification, @NotNull SourceDataType type, MovieCategory item, @NotNull Context context, @NotNull MovieCategory parentCat) {
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parentCat, "parentCat");
        // On the default type the title comes from the child item; parentCat takes the first
        // category slot and item the second.
        MoviesModel.GlobalMoviesModelState modState = new MoviesModel.GlobalMoviesModelState.List(type, Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE) ? item.getName() : DataTypeUiUtilsKt.getCategoryName(type, context.getResources()), "", null);
        return new MovieAction.UpdateModelState(modState, parentCat, item, (Movie) null, identification, false, true, null, false);
    }

    @NotNull
    public static final MovieAction.UpdateModelState formMovieSeeCategoryContentAction(@NotNull NavigationItems identification, @NotNull SourceDataType type, MovieCategory item, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(context, "context");
        // The state is always built with DefaultType, whatever type was passed, and item fills
        // both category slots.
        MoviesModel.GlobalMoviesModelState modState = new MoviesModel.GlobalMoviesModelState.CategoryContent(SourceDataType.DefaultType.INSTANCE);
        return new MovieAction.UpdateModelState(modState, item, item, (Movie) null, identification, false, true, null, false);
    }
}
