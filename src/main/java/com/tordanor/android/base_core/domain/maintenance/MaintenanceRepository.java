/*
 * Storage-side operations used for maintenance. It clears the database and cache, reads the
 * last-update timestamps, prunes DRM license key ids and refreshes the content sets. The
 * Continuation methods are suspend functions.
 */
package com.tordanor.android.base_core.domain.maintenance;

import com.tordanor.android.base_core.domain.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MaintenanceRepository {

    void clearDb();

    void clearRepositoryCache();

    /**
     * Unlike the other timestamp getters, this returns a boxed Long, so it may be null.
     */
    Long getLastDrmLicensesClearTime();

    long getLastTVUpdateDbTime();

    long getLastMoviesUpdateDbTime();

    long getLastTvshowUpdateDbTime();

    long getLastFeaturedCarouselTime();

    Object clearOldDrmLicensesKeyId(Continuation<? super Unit> continuation);

    Object deleteDrmLicensesKeyId(String uuid, Continuation<? super Unit> continuation);

    /**
     * The update methods deliver a DataResult through the continuation instead of throwing.
     */
    public Object updateTvContent(Continuation<? super DataResult<?>> continuation);

    public Object updateMoviesContent(Continuation<? super DataResult<?>> continuation);

    public Object updateTvshowContent(Continuation<? super DataResult<?>> continuation);

    public Object updateFeatureCarousels(Continuation<? super DataResult<?>> continuation);

    public Object getBanners(String languageCode, Continuation<? super Unit> continuation);
}
