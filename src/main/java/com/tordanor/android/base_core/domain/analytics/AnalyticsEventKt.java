package com.tordanor.android.base_core.domain.analytics;

import kotlin.ResultKt;

public final class AnalyticsEventKt {

    /**
     * Builds FavoriteAdded when isAdded is true, otherwise FavoriteRemoved; id 42 becomes "42".
     */
    public static final AnalyticsEvent formAddRemoveFavoriteEvent(boolean isAdded, int id, AnalyticsContentType contentType) {
        ResultKt.checkNotNullParameter(contentType, "contentType");
        return isAdded
                ? new AnalyticsEvent.FavoriteAdded(String.valueOf(id), contentType, "")
                : new AnalyticsEvent.FavoriteRemoved(String.valueOf(id), contentType, "");

    }
}
