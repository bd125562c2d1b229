/*
 * Declares the home screen's data sources: partner products, banners, favourites, recommendations,
 * bundles, featured carousels, continue-watching, TV categories and live events. Most calls are
 * suspend functions returning DataResult. Some are typed with a star or a nullable list, and one
 * returns a plain list, so callers must handle each shape.
 */
package com.tordanor.android.mainscreen_core

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel

/** The rows of the home screen: banners, featured carousels, favourites, bundles, partner products. */
interface MainScreenRepository {
    /**
     * A list the repository holds between calls; clearPartnersProductList empties it.
     */
    val partnersProductList: List<PartnerProductItem>
    fun clearPartnersProductList()
    /**
     * The star type means callers must check the payload's type before using it.
     */
    suspend fun getPartnersContent(): DataResult<*>
    suspend fun getPartnersProductById(id: Int): DataResult<*>
    /**
     * changeKey is passed straight to the banner request.
     */
    suspend fun getBanners(changeKey: String): DataResult<List<BannersContentEntity>?>
    suspend fun getFavoritesForTvChannels(): DataResult<List<BaseNameEntity>>
    suspend fun getFavoriteMovies(): DataResult<List<BaseNameEntity>>
    suspend fun getFavoriteTvShows(): DataResult<List<BaseNameEntity>>
    suspend fun getRecommendedMovies(): DataResult<List<BaseNameEntity>>
    suspend fun getLastAddedMovies(): DataResult<List<BaseNameEntity>>
    /**
     * The same request model is used for each bundle type; the type selects which bundles.
     */
    suspend fun getBundles(model: BaseRequestModel, type: SourceDataType): DataResult<List<BaseNameEntity>>
    suspend fun getCarouselFeaturedTvList(): DataResult<List<ChannelItem>>
    suspend fun getFeaturedCarouselsMoviesList(): DataResult<*>
    suspend fun getFeaturedCarouselsTVShowList(): DataResult<*>
    suspend fun getVodContinueWatchingV2(): DataResult<List<BaseNameEntity>>
    /**
     * Returns the channels directly rather than wrapped in a DataResult like the other calls.
     */
    suspend fun getTvAllCategory(): List<BaseChannel>
    /**
     * A success may still carry a null list.
     */
    suspend fun getLiveEvents(): DataResult<List<BaseNameEntity>?>
}
