/*
 * Fixed ids paired with display names for the movie category lists.
 */
package com.tordanor.android.base_core.domain.movie;

public final class MovieCategoryKt {
    /**
     * All and Last Added share id 0, so only the name tells them apart.
     */
    public static final int ALL_CATEGORY_MOVIE_CATEGORY_ID = 0;
    public static final int LAST_ADDED_MOVIE_CATEGORY_ID = 0;
    /**
     * The remaining ids are negative and distinct from 0 and from each other: -2, -3 and -4.
     */
    public static final int FEATURED_CAROUSELS_MOVIES_CATEGORY_ID = -2;
    public static final java.lang.String ALL_CATEGORY_MOVIE_CATEGORY_NAME = "All";
    public static final java.lang.String LAST_ADDED_CATEGORY_MOVIE_CATEGORY_NAME = "Last Added";
    public static final java.lang.String FEATURED_CAROUSELS_MOVIES_CATEGORY_NAME = "FEATURED_CAROUSELS_MOVIES";
    public static final int RECOMMENDED_MOVIES_CATEGORY_ID = -3;
    public static final java.lang.String RECOMMENDED_CATEGORY_MOVIE_CATEGORY_NAME = "Movies You May Like";
    public static final int BUNDLE_MOVIES_CATEGORY_ID = -4;
    public static final java.lang.String BUNDLE_CATEGORY_MOVIE_CATEGORY_NAME = "Bundles";
}
