/*
 * Builds slash-separated data source names from a SourceDataType and a category name. The movie,
 * TV and TV show variants follow one rule: SearchType gives the section header, "/" and the type's
 * default name; DefaultType gives the header, "/" and the category name; any other type gives
 * "Home/" and the type's default name. The catchup and live-event variants ignore both arguments
 * and return a fixed header.
 */
package com.tordanor.android.base_core.domain;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SourceNameUtilKt {
    private final static String homeHeader = "Home";
    private final static String catchupsHeader = "Catchups";
    private final static String liveEventsHeader = "LiveEvents";
    private final static String movieHeader = "Movie";
    private final static String tvHeader = "Tv";
    private final static String tvShowHeader = "TvShow";
    private final static String divider = "/";

    @NotNull
    public static final String getDataSourceNameForMovie(@NotNull SourceDataType type, @NotNull String categoryName) {
        String dataSourceName;
        // For example, DefaultType with category "Action" yields "Movie/Action".
        // FeaturedMoviesType yields "Home/" plus its default name, so home rows are grouped under
        // one prefix whatever the section.
        if (Intrinsics.areEqual(type, SourceDataType.SearchType.INSTANCE)) {
            dataSourceName = movieHeader + divider + type.getDefaultName();
        } else if (Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE)) {
            dataSourceName = movieHeader + divider + categoryName;
        } else {
            dataSourceName = homeHeader + divider + type.getDefaultName();
        }
        return dataSourceName;
    }

    @NotNull
    public static final String getDataSourceNameForTv(@NotNull SourceDataType type, @NotNull String categoryName) {
        String dataSourceName;
        if (Intrinsics.areEqual(type, SourceDataType.SearchType.INSTANCE)) {
            dataSourceName = tvHeader + divider + type.getDefaultName();
        } else if (Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE)) {
            dataSourceName = tvHeader + divider + categoryName;
        } else {
            dataSourceName = homeHeader + divider + type.getDefaultName();
        }
        return dataSourceName;
    }

    @NotNull
    public static final String getDataSourceNameForTvShow(@NotNull SourceDataType type, @NotNull String categoryName) {
        String dataSourceName;
        if (Intrinsics.areEqual(type, SourceDataType.SearchType.INSTANCE)) {
            dataSourceName = tvShowHeader + divider + type.getDefaultName();
        } else if (Intrinsics.areEqual(type, SourceDataType.DefaultType.INSTANCE)) {
            dataSourceName = tvShowHeader + divider + categoryName;
        } else {
            dataSourceName = homeHeader + divider + type.getDefaultName();
        }
        return dataSourceName;
    }

    /**
     * Returns "Catchups" for every type and category name, so all catchup sources share one name.
     */
    @NotNull
    public static final String getDataSourceNameForCatchup(@NotNull SourceDataType type, @NotNull String categoryName) {
        return catchupsHeader;
    }

    @NotNull
    public static final String getDataSourceNameForLiveEvents(@NotNull SourceDataType type, @NotNull String categoryName) {
        return liveEventsHeader;
    }
}
