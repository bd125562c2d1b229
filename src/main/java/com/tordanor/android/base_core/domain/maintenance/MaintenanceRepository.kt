/*
 * Contract for maintenance work: clearing the database, the repository cache and stored DRM
 * license key ids, reading when each content kind was last refreshed, and refreshing TV, movies,
 * TV shows, carousels and banners.
 */
package com.tordanor.android.base_core.domain.maintenance

import com.tordanor.android.base_core.domain.DataResult

interface MaintenanceRepository {

    fun clearDb()

    fun clearRepositoryCache()

    /**
     * Nullable, unlike the update times below.
     */
    val lastDrmLicensesClearTime: Long?

    val lastTVUpdateDbTime: Long

    val lastMoviesUpdateDbTime: Long

    val lastTvshowUpdateDbTime: Long

    val lastFeaturedCarouselTime: Long

    suspend fun clearOldDrmLicensesKeyId()

    suspend fun deleteDrmLicensesKeyId(uuid: String)

    /**
     * The update calls return a DataResult, so callers can check the outcome of each refresh.
     */
    suspend fun updateTvContent(): DataResult<*>

    suspend fun updateMoviesContent(): DataResult<*>

    suspend fun updateTvshowContent(): DataResult<*>

    suspend fun updateFeatureCarousels(): DataResult<*>

    suspend fun getBanners(languageCode: String)
}
