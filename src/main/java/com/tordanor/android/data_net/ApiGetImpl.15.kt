/*
 * Turns responses from the Api network interface into DataResult values for TV shows, their
 * seasons, categories and playback URLs. Each method makes one call on api and checks that the
 * body's status equals "OK". It then casts the payload to the expected response shape and passes
 * it to a transform function that builds the domain type. Any other status, including a missing
 * body or a null status, gives a result whose status comes from
 * createRequestErrorResult(requestCall) and whose data is null. Most methods turn a payload of the
 * wrong shape into a SUCCESS result with null or empty data rather than an error.
 */
package com.tordanor.android.data_net

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.UrlResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowSeasonResponse
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse
import com.tordanor.android.data_net.vods.transformToTvShow
import com.tordanor.android.data_net.vods.transformToTvShowCategory
import com.tordanor.android.data_net.vods.transformToTvShowSeason
import com.tordanor.android.data_net.vods.transformToTvShowSeasons
import com.tordanor.android.data_net.vods.transformToTvShowUrl
import com.tordanor.android.repository.gateways.net.ApiGet
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl

/**
 * The api passed in is the only state; methods keep nothing between calls, so they can be called
 * in any order.
 */
class ApiGetImpl(private var api: Api) : ApiGet {

    override suspend fun getTvShows(model: TvShowRequestModel): DataResult<Content<TvShow>> {
        // A global search with a non-empty string skips paging, sorting, category and favorites
        // and goes to getTvShowFromGlobalSearch. With isGlobalSearch true and an empty or null
        // string, the normal listing below runs instead.
        if (model.searchData.isGlobalSearch && !model.searchData.searchString.isNullOrEmpty())
            return getTvShowFromGlobalSearch(model.searchData.searchString.orEmpty())

        // The favorites flag is sent, as the string "true", only when it is set; when it is false
        // the argument is left out rather than sent as "false".
        val requestCall = if (model.isOnlyFavorite)
            api.getTvShows(
                model.count,
                model.page,
                model.searchData.searchString.orEmpty(),
                model.sort.sortBy,
                model.sort.sortOrder,
                model.categoryId,
                model.isOnlyFavorite.toString()
            )
        else
            api.getTvShows(
                model.count,
                model.page,
                model.searchData.searchString.orEmpty(),
                model.sort.sortBy,
                model.sort.sortOrder,
                model.categoryId
            )

        // The nullable String equals extension is false for a null body or null status, so those
        // cases take the error branch.
        if (requestCall.body()?.status.equals("OK")) {
            // A safe cast: if the payload is not a ContentResponse, the result is still SUCCESS
            // but with null content.
            val contentResponse = requestCall.body()?.payload as? ContentResponse<*>

            return DataResult(
                RequestStatus.SUCCESS,
                if (contentResponse != null) {
                    transformToTvShow(contentResponse)
                } else null
            )
        } else {
            // a failed request carries a status built from the response, without content
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    //hasn't pagination, nor sorting , neither search for tv show Url
    override suspend fun getTvShowTrailerUrl(tvShowId: Int): DataResult<TvShowUrl> {
        val requestCall = api.getTvShowTrailerUrl(tvShowId)

        if (requestCall.body()?.status.equals("OK")) {
            val responsePlayload = requestCall.body()?.payload as? UrlResponse

            return DataResult(
                RequestStatus.SUCCESS,
                responsePlayload?.let { transformToTvShowUrl(it, tvShowId) } ?: TvShowUrl(null, tvShowId)
            )
        } else {
            // A failure here carries a status built from the response instead of SUCCESS.
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    override suspend fun getTvShowUrlForSeasonedEpisode(tvShowId: Int, seasonId: Int, episodeId: Int): DataResult<TvShowUrl> {
        val requestCall = api.getTvShowUrlForSeasonedEpisode(tvShowId, seasonId, episodeId)

        if (requestCall.body()?.status.equals("OK")) {
            val responsePlayload = requestCall.body()?.payload as? UrlResponse

            return DataResult(
                RequestStatus.SUCCESS,
                responsePlayload?.let { transformToTvShowUrl(it, seasonId) } ?: TvShowUrl(null, seasonId)
            )
        } else {
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    //loads the seasons of a tv show
    override suspend fun getTvShowsSeasons(tvShowId: Int, model: TvShowRequestModel): DataResult<Content<TvShowSeason>?> {
        // Paging, search and sorting are forwarded here, but category and favorites are not.
        val requestCall = api.getTvShowsSeasons(
            tvShowId,
            model.count,
            model.page,
            model.searchData.searchString.orEmpty(),
            model.sort.sortBy,
            model.sort.sortOrder
        )

        if (requestCall.body()?.status.equals("OK")) {
            val contentResponse = requestCall.body()?.payload as? ContentResponse<*>

            return DataResult(
                RequestStatus.SUCCESS,
                if (contentResponse != null) {
                    transformToTvShowSeasons(contentResponse)
                } else null
            )
        } else {
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    override suspend fun getTvShowsCategories(): DataResult<List<TvShowCategory>> {
        val requestCall = api.getTvShowsCategories()

        if (requestCall.body()?.status.equals("OK")) {
            val contentResponse = requestCall.body()?.payload as? ContentResponse<*>
            // If the payload or its content is missing or not a list, the result is SUCCESS with
            // an empty list, never null data.
            val list = (contentResponse?.content as? List<OnDemandCategoryResponse>)?.map { transformToTvShowCategory(it) } ?: emptyList()

            return DataResult(
                RequestStatus.SUCCESS,
                list
            )
        } else {
            return DataResult(createRequestErrorResult(requestCall), null)
        }
    }

    /**
     * Not part of ApiGet, so callers need an ApiGetImpl reference. The payload is a bare list, so
     * it is wrapped in a ContentResponse with only content set, which lets transformToTvShow be
     * reused. A failed cast passes null content on.
     */
    suspend fun getTvShowsByIds(ids: List<Int>): DataResult<Content<TvShow>?> {
        val requestCall = api.getTvShowsByIds(ids)

        return if (requestCall.body()?.status.equals("OK")) {
            val list = requestCall.body()?.payload as? List<TvShowItemResponse>


            DataResult(
                RequestStatus.SUCCESS, transformToTvShow(ContentResponse(content = list))
            )

        } else {
            DataResult(createRequestErrorResult(requestCall), null)
        }
    }
    
    suspend fun getTvShowSeasonById(tvShowId: Int, seasonId: Int): DataResult<TvShowSeason?> {
        val requestCall = api.getTvShowSeasonById(tvShowId, seasonId)

        return if (requestCall.body()?.status.equals("OK")) {
            val tvShowSeasonResponse = requestCall.body()?.payload as? TvShowSeasonResponse
            // DataResult.success is used here in place of the explicit RequestStatus.SUCCESS
            // constructor. A payload that is not a TvShowSeasonResponse yields success with a null
            // season.
            DataResult.success(
                if (tvShowSeasonResponse != null) {
                    transformToTvShowSeason(tvShowSeasonResponse)
                } else {
                    null
                }
            )
        } else {
            DataResult(createRequestErrorResult(requestCall), null)
        }
    }
}
