/*
 * Fixed names and ids for special categories. CategoryPagingItemKt compares category ids against
 * -2 and -4 here, and against -3 derived from -2, for TV, TV show and movie categories alike.
 */
package com.tordanor.android.base_core.domain.tv_show;

public final class TvShowCategoryKt {
    public static final String FEATURED_CAROUSELS_TV_SHOW_CATEGORY_NAME = "FEATURED_CAROUSELS_TV_SHOW";
    public static final int FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID = -2;
    public static final String ALL_TV_SHOW_CATEGORY_NAME = "All TV Shows";
    public static final int BUNDLE_TV_SHOW_CATEGORY_ID = -4;
    public static final String LAST_ADDED_CATEGORY_TV_SHOW_CATEGORY_NAME = "Last Added";
    public static final int LAST_ADDED_TV_SHOW_CATEGORY_ID = 0;
}
