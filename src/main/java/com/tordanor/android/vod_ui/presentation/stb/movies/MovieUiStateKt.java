/*
 * Chooses the header text for a movie category screen from the category's id and name and the
 * source data type, reading string resources through the given Context. Search and favourite types
 * are checked first, and positive ids use the category's own name. Other ids fall through to fixed
 * captions with dictionary fallbacks, a bundle's name, or a name derived from the type.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import android.content.Context;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MovieCategoryKt;
import com.thundernettvgo.android.R;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt;

public abstract class MovieUiStateKt {
    /**
     * Returns a non-null string on every path; resource lookups go through
     * Intrinsics.checkNotNull, which throws if a lookup yields null.
     */
    public static final String getHeaderString(MovieCategory movieCategory, SourceDataType sourceDataType, Context context) {
        BundleItem bundleItem;
        Intrinsics.checkNotNullParameter(movieCategory, "category");
        Intrinsics.checkNotNullParameter(sourceDataType, "type");
        Intrinsics.checkNotNullParameter(context, "context");
        // Type checks come before any id check, so a search or favourite type returns its header
        // even for a category with a positive id.
        if (sourceDataType instanceof SourceDataType.GlobalSearchTvShowType) {
            String searchHeader = context.getString(R.string.mobile_vod_search_movies_header);
            Intrinsics.checkNotNull(searchHeader);
            return searchHeader;
        } else if (sourceDataType instanceof SourceDataType.MoviesFavoriteType) {
            String favoriteHeader = context.getString(R.string.mainscreen_vod_part_movies_favorite_header);
            Intrinsics.checkNotNull(favoriteHeader);
            return favoriteHeader;
        } else if (movieCategory.getId() > 0) {
            return movieCategory.getName();
        } else {
            // Id 0 named "All" with the default type returns the "all" caption.
            if (movieCategory.getId() == MovieCategoryKt.ALL_CATEGORY_MOVIE_CATEGORY_ID && Intrinsics.areEqual(movieCategory.getName(), "All") && Intrinsics.areEqual(sourceDataType, SourceDataType.DefaultType.INSTANCE)) {
                String allHeader = context.getString(R.string.all_category_caption);
                Intrinsics.checkNotNull(allHeader);
                return allHeader;
            } else if (movieCategory.getId() == 0 && (Intrinsics.areEqual(sourceDataType, SourceDataType.DefaultType.INSTANCE) || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviesLastAddedType.INSTANCE)) || Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedMoviesType.INSTANCE)) {
                String allCaption = context.getString(R.string.all_category_caption);
                String lastAddedCaption = context.getString(R.string.last_added_caption);
                String featuredCaption = context.getString(R.string.featured_carousel_movies_caption);
                // Unlike the check above, this one ignores the type, so a featured type whose
                // category has the all id and the name "All" gets the all caption here.
                if (movieCategory.getId() == MovieCategoryKt.ALL_CATEGORY_MOVIE_CATEGORY_ID && Intrinsics.areEqual(movieCategory.getName(), "All")) {
                    if (allCaption != null) {
                        return allCaption;
                    }
                    // The fallback runs from the resource caption, to the dictionary's "ALL"
                    // entry, to the category's own name.
                    String allFromRes = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("ALL");
                    return allFromRes == null ? movieCategory.getName() : allFromRes;
                } else if (movieCategory.getId() != MovieCategoryKt.LAST_ADDED_MOVIE_CATEGORY_ID || !Intrinsics.areEqual(movieCategory.getName(), "Last Added")) {
                    // id -2 marks the featured movies category
                    if (movieCategory.getId() != MovieCategoryKt.FEATURED_CAROUSELS_MOVIES_CATEGORY_ID) {
                        // A category matching none of the all, last-added or featured ids keeps
                        // its own name; for example, id 0 named "Movies" with the default type.
                        return movieCategory.getName();
                    }
                    if (featuredCaption != null) {
                        return featuredCaption;
                    }
                    String featuredFromRes = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("Featured Movies");
                    return featuredFromRes == null ? movieCategory.getName() : featuredFromRes;
                } else if (lastAddedCaption != null) {
                    // This branch is reached only when the id is the last-added id and the name is
                    // exactly "Last Added"; the name match is case-sensitive.
                    return lastAddedCaption;
                } else {
                    String lastAddedFromRes = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("Last Added");
                    return lastAddedFromRes == null ? movieCategory.getName() : lastAddedFromRes;
                }
            } else if (sourceDataType instanceof SourceDataType.MovieBundleType) {
                // The bundle's name is preferred; a missing bundle item and a null name both fall
                // back to the name derived from the type and the resources.
                if ((bundleItem = ((SourceDataType.MovieBundleType) sourceDataType).getBundleItem()) == null) {
                    String bundleFallback = DataTypeUiUtilsKt.getCategoryName(sourceDataType, context.getResources());
                    Intrinsics.checkNotNull(bundleFallback);
                    return bundleFallback;
                }
                String name = bundleItem.getName();
                if (name == null) {
                    String nameFallback = DataTypeUiUtilsKt.getCategoryName(sourceDataType, context.getResources());
                    Intrinsics.checkNotNull(nameFallback);
                    name = nameFallback;
                }
                return name;
            } else {
                // Remaining cases, such as the default type with a negative id and a name other
                // than "All", get the category name derived from the type.
                String defaultHeader = DataTypeUiUtilsKt.getCategoryName(sourceDataType, context.getResources());
                Intrinsics.checkNotNull(defaultHeader);
                return defaultHeader;
            }
        }
    }
}
