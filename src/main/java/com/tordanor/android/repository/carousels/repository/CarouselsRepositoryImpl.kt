/*
 * Fetches featured carousel content from the network, caches it in a shared map keyed by carousel
 * type, and serves per-type lists of movies, TV shows and channels from that cache.
 * getAllFeaturedCarouselsWithCashing is the only code that fills the map, and it does so under a
 * mutex. The three list getters call it only when the map is empty, then read the map directly.
 * Banner requests skip the cache entirely and save their auto-scroll settings to shared
 * preferences on every call.
 */
package com.tordanor.android.repository.carousels.repository

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.exceptions.TordanorServerErrorException
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.FeaturedCarouselContentEntity
import com.tordanor.android.base_core.domain.media.FeaturedCarouselType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CarouselsRepositoryImpl(val netDataSource: CarouselsNetDataSource,
                              val sharedPreferencesGet: SharedPreferencesGet) {
    /**
     * Serializes the clear-and-refill of features, so one caller's clear cannot wipe another
     * caller's map while it is partly filled.
     */
    private val updateFeaturedCarouselMutex = Mutex()
    /**
     * The list getters read this map outside the mutex, so it is a concurrent map that a refresh
     * can write to while they read it.
     */
    val features = ConcurrentHashMap<FeaturedCarouselType, List<FeaturedCarouselContentEntity>>()
    /**
     * Set to the wall-clock time in milliseconds after each successful fetch, and stays 0 until
     * the first one.
     */
    var dateUpdate = 0L

    /**
     * Reports success in every case, even when the request fails, so callers cannot use the status
     * to detect an empty cache.
     */
    suspend fun getAllFeaturedCarouselsWithCashing(force: Boolean): DataResult<ConcurrentHashMap<FeaturedCarouselType, List<FeaturedCarouselContentEntity>>> {
        updateFeaturedCarouselMutex.withLock {
            // A fetch that succeeds but returns no carousels leaves the map empty, so the next
            // call fetches again.
            if (features.isEmpty() || force) {
                // The map is cleared before the request, so a forced refresh that then fails
                // leaves the cache empty.
                features.clear()
                // Each flag starts as true, so a type missing from the response is saved as
                // available.
                var tvCAvailable = true
                var tvSAvailable = true
                var vodAvailable = true

                val response = netDataSource.api.getAllCarouselsFeatured(null)
                if (response.requestStatus == RequestStatus.SUCCESS) {
                    response.data?.forEach { carousel ->
                        when (carousel.type) {
                            FeaturedCarouselType.TV_SHOW -> tvSAvailable = carousel.isEnabledOnModulePage
                            FeaturedCarouselType.TV_CHANNEL -> tvCAvailable = carousel.isEnabledOnModulePage
                            FeaturedCarouselType.VOD -> vodAvailable = carousel.isEnabledOnModulePage
                            else -> {}
                        }

                        // If the response repeats a type, the later carousel's content replaces
                        // the earlier one.
                        features[carousel.type] = carousel.content
                    }

                    // The flags are saved only on success, so a failed request keeps the
                    // previously stored values.
                    sharedPreferencesGet.saveFeaturesOnModuleAvailables(tvCAvailable, tvSAvailable, vodAvailable)
                    dateUpdate = System.currentTimeMillis()
                }
            }

            return DataResult.success(features)
        }
    }

    /**
     * The preferences are written even when the request fails, and then auto-scroll is saved as
     * false and the interval as 0.
     */
    suspend fun getBanners(): DataResult<List<BannersContentEntity>?> {
        val bannersNetResultDataResult = netDataSource.api.getBanners()

        val autoScrollEnabled = bannersNetResultDataResult.data?.autoScrollEnabled
        val autoScrollIn = bannersNetResultDataResult.data?.autoScrollIn ?: 0

        sharedPreferencesGet.saveAutoScrollEnabled(autoScrollEnabled ?: false)
        sharedPreferencesGet.saveAutoScrollIn(autoScrollIn)

        return DataResult(bannersNetResultDataResult.requestStatus, bannersNetResultDataResult.data?.bannersList)
    }

    suspend fun getFeaturedCarouselsMoviesList(): DataResult<List<Movie>> {
        // This check runs outside the lock. Two callers can both see an empty map, but the second
        // one waits and then skips the fetch because the map is filled by then.
        if (features.isEmpty()) {
            val response = getAllFeaturedCarouselsWithCashing(false)
            if (response.requestStatus != RequestStatus.SUCCESS) {
                val status = "getAllFeaturedCarousels is not SUCCESS, ${response.requestStatus} ${(response.requestStatus as? RequestStatus.ERROR)?.receivedServerErrorCode}"
                QAUtils.CrashLoggerUtils.log(status)
                QAUtils.CrashLoggerUtils.sendNonFatalThrowable(TordanorServerErrorException(status))
            }
        }

        // Entries with a null entity are dropped, and a missing VOD key gives an empty list. A
        // non-null entity that is not a Movie makes the cast throw.
        return DataResult(RequestStatus.SUCCESS,
                features[FeaturedCarouselType.VOD]?.filter { it.baseNameEntity != null }?.map { it.baseNameEntity as Movie }.orEmpty())
    }

    suspend fun getFeaturedCarouselsTVShowList(): DataResult<List<TvShow>> {
        if (features.isEmpty()) {
            val response = getAllFeaturedCarouselsWithCashing(false)
            if (response.requestStatus != RequestStatus.SUCCESS) {
                val status = "getAllFeaturedCarousels is not SUCCESS, ${response.requestStatus} ${(response.requestStatus as? RequestStatus.ERROR)?.receivedServerErrorCode}"
                QAUtils.CrashLoggerUtils.log(status)
                QAUtils.CrashLoggerUtils.sendNonFatalThrowable(TordanorServerErrorException(status))
            }
        }

        // Filters and casts TV_SHOW entries the same way, always returning SUCCESS.
        return DataResult(RequestStatus.SUCCESS,
                features[FeaturedCarouselType.TV_SHOW]?.filter { it.baseNameEntity != null }?.map { it.baseNameEntity as TvShow }.orEmpty())
    }

    suspend fun getFeaturedCarouselsTvChannelsList(): DataResult<List<BaseChannel>> {
        if (features.isEmpty()) {
            val response = getAllFeaturedCarouselsWithCashing(false)
            if (response.requestStatus != RequestStatus.SUCCESS) {
                val status = "getAllFeaturedCarousels is not SUCCESS, ${response.requestStatus} ${(response.requestStatus as? RequestStatus.ERROR)?.receivedServerErrorCode}"
                QAUtils.CrashLoggerUtils.log(status)
                QAUtils.CrashLoggerUtils.sendNonFatalThrowable(TordanorServerErrorException(status))
            }
        }

        // Filters and casts TV_CHANNEL entries the same way, always returning SUCCESS.
        return DataResult(RequestStatus.SUCCESS,
                features[FeaturedCarouselType.TV_CHANNEL]?.filter { it.baseNameEntity != null }?.map { it.baseNameEntity as BaseChannel }.orEmpty())
    }

}
