/*
 * Builds the analytics event for adding or removing a favorite.
 */
package com.tordanor.android.base_core.domain.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventKt {

    /**
     * Picks FavoriteAdded when isAdded is true and FavoriteRemoved otherwise; the numeric id is
     * passed as its decimal string, so 42 becomes "42".
     */
    public static final AnalyticsEvent formAddRemoveFavoriteEvent(boolean isAdded, int id, AnalyticsContentType contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return isAdded
                ? new AnalyticsEvent.FavoriteAdded(String.valueOf(id), contentType, "")
                : new AnalyticsEvent.FavoriteRemoved(String.valueOf(id), contentType, "");

    }
}
