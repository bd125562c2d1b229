/*
 * Picks the header title for a TV-show list screen from the category and the source data type. A
 * global-search type wins first and uses its own resource string, and otherwise a positive
 * category id shows the category's own name. Id 0 with the default or last-added type, or the
 * featured type with a non-positive id, maps the built-in all, last-added and featured categories
 * to localized captions. Those captions fall back to a dictionary entry and then to the category
 * name. Every other case uses the bundle name or a shared category-name helper.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import android.content.Context;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategoryKt;
import com.thundernettvgo.android.R;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt;

public abstract class TvShowuiStateKt {
    public static final String getHeaderString(TvShowCategory category, SourceDataType type, Context context) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(context, "context");

        String res = null;
        String all = null;
        String lastAdded = null;
        String featured = null;
        if (type instanceof SourceDataType.GlobalSearchTvShowType) {
            res = context.getString(R.string.gs_tvshow);
        } else if (category.getId() > 0) {
            res = category.getName();
        } else if (category.getId() == 0 && (Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE) || Intrinsics.areEqual(type, SourceDataType.TvShowLastAddedType.INSTANCE)) || Intrinsics.areEqual(type, SourceDataType.FeaturedTvShowType.INSTANCE)) {
            all = context.getString(R.string.all_category_caption);
            lastAdded = context.getString(R.string.last_added_caption);
            featured = context.getString(R.string.carousel_featured_tv_shows_header);
            // Both the id and the exact literal name must match; e.g. id 0 named "Kids" with
            // DefaultType skips all three captions and shows "Kids" from the final else.
            if (category.getId() == 0 && Intrinsics.areEqual(category.getName(), "All TV Shows")) {
                res = all;
                if (res == null) {
                    // Fallback chain is resource caption, then the dictionary entry keyed "ALL",
                    // then the raw category name.
                    res = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("ALL");
                    if (res == null) {
                        res = category.getName();
                    }
                }
            } else if (category.getId() == TvShowCategoryKt.LAST_ADDED_TV_SHOW_CATEGORY_ID && Intrinsics.areEqual(category.getName(), "Last Added")) {
                if (lastAdded == null) {
                    res = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("Last Added");
                    if (res == null) {
                        res = category.getName();
                    }
                } else {
                    res = lastAdded;
                }
            } else if (category.getId() == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID) {
                // Only the id is checked for the featured case, not the name, and the dictionary
                // key used is "Featured Movies".
                if (featured == null) {
                    res = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("Featured Movies");
                    if (res == null) {
                        res = category.getName();
                    }
                } else {
                    res = featured;
                }
            } else {
                res = category.getName();
            }
        } else {
            // Bundle types prefer the bundle's own name; a missing bundle or a null name falls
            // back to the name the shared helper derives from the type and resources.
            if (type instanceof SourceDataType.TvShowBundleType) {
                BundleItem bundleItem = ((SourceDataType.TvShowBundleType) type).getBundleItem();
                if (bundleItem != null) {
                    res = bundleItem.getName();
                    if (res == null) {
                        res = DataTypeUiUtilsKt.getCategoryName(type, context.getResources());
                    }
                } else {
                    res = DataTypeUiUtilsKt.getCategoryName(type, context.getResources());
                }
            } else {
                res = DataTypeUiUtilsKt.getCategoryName(type, context.getResources());
            }
        }
        // Throws a NullPointerException if every source above yielded null, so a caller never
        // receives null.
        Intrinsics.checkNotNull(res);
        return res;
    }
}
