/*
 * Fetches TV channel lists and TV show episodes from the Api and wraps each outcome in a
 * DataResult. Each method makes one call and treats the response as successful when the body
 * status equals "OK". It then converts the payload with the transform helpers; otherwise it builds
 * an error status. The legacy channel list picks its endpoint from the SystemProvider version
 * check. The paged channel list builds its own ERROR status from the HTTP code, the message and a
 * parsed error body, and episode lists for a show and for a season share one private helper.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.RequestStatus.ERROR
import com.tordanor.android.base_core.domain.RequestStatus.SUCCESS
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse
import com.tordanor.android.data_net.tv.entity.transform
import com.tordanor.android.data_net.tv.entity.transformToChannelAndCategorIdsDTO
import com.tordanor.android.data_net.tv.transformToChannels
import com.tordanor.android.data_net.vods.transformToTvShowEpisode
import com.tordanor.android.data_net.vods.transformToTvShowEpisodes
import com.tordanor.android.data_net.vods.transformToTvShowUrl
import com.tordanor.android.repository.gateways.net.ApiGet
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl

/**
 * Implements ApiGet by delegating to api; coreSystemProvider is consulted only for the version
 * switch in getTvChannelsList.
 */
class ApiGetImpl(
        private val coreSystemProvider: SystemProvider,
        private var api: Api
) : ApiGet {

    /**
     * Requests every category ("0") and also derives channel-to-category ids for the given
     * categories. When isRecommended is true the request is limited to recommended channels with a
     * count of 36; otherwise no count is sent.
     */
    override suspend fun getTvChannelsList(categories: List<TvCategory>, isRecommended: Boolean): DataResult<TvChannelsDTO> {
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("categoryId", "0")
        if (isRecommended) {
            params.put("only-recommended", "true")
            params.put("count", "36")
        }

        // On V3 the params go unchanged to getTvChannelsList; otherwise type "TV" is added first
        // and the V2 endpoint is used, so a recommended V2 call sends four params: categoryId,
        // only-recommended, count and type.
        val request =
                if (coreSystemProvider.isApiVersionV3()) {
                    api.getTvChannelsList(params)
                } else {
                    params.put("type", "TV")
                    api.getTvChannelsListV2(params)
                }

        // Only the body status is checked, not the HTTP success flag; a null body makes the safe
        // call yield null, and null.equals("OK") is false, so that case falls to the error branch.
        if (request.body()?.status.equals("OK")) {
            val tvChannelsList: List<TvChannelsResponse>? = request.body()?.payload
            return if (tvChannelsList != null) {
                DataResult(
                        SUCCESS,
                        TvChannelsDTO(
                                tvChannelsList.map {
                                    it.transform()
                                },
                                tvChannelsList.transformToChannelAndCategorIdsDTO(categories)))
            } else {
                // An OK response without a payload still counts as SUCCESS, carrying empty channel
                // and id lists rather than null data.
                DataResult(
                        SUCCESS,
                        TvChannelsDTO(emptyList(), emptyList()))
            }
        } else {
            return DataResult(createRequestErrorResult(request), null)
        }
    }

    /**
     * pageSize is not read here; count comes from savedPosition with a default of 36, and page is
     * always "0". For example, savedPosition 72 sends count "72" and null sends "36". The
     * recommended and favorite flags add their filters independently.
     */
    override suspend fun getTvChannelsListNew(
        pageSize: Int,
        isRecommended: Boolean,
        isFavorite: Boolean,
        savedPosition: Int?
    ): DataResult<Content<BaseChannel>> {
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("categoryId", "0")
        if (isRecommended) {
            params.put("only-recommended", "true")
        }
        if (isFavorite) {
            params.put("only-favorites", "true")
        }
        params.put("count", (savedPosition ?: 36).toString())
        params.put("type", "TV")
        params.put("page", "0")

        val request = api.getTvChannelsListNew(params)

        // Success needs both an HTTP 2xx result and an "OK" status; a null payload still yields
        // SUCCESS with null data.
        if (request.raw().isSuccessful && request.body()?.status.equals("OK")) {
            val tvChannelsList: ContentResponse? = request.body()?.payload
            return DataResult(SUCCESS, tvChannelsList?.transformToChannels())
        } else {

            // Response fields are captured up front so the local errorExtraction function can read
            // them.
            val successExtraction = request.raw().isSuccessful
            val bodyExtraction = request.body()
            val statusExtraction = bodyExtraction?.status
            val messageExtraction = request.raw().message()
            val codeExtraction = request.raw().code()
            val errorBodyExtraction = request.errorBody()

            // Handles two failure shapes. On HTTP success with a non-OK status, the parsed body
            // already holds the error code. On HTTP failure, the error body JSON is parsed into
            // the same container type.
            fun errorExtraction(): RequestStatus {

                val bodyTypeToken = object : TypeToken<PayloadContainerResponse<ContentResponse>?>() {}.type

                var requestModelWithErrorCode: PayloadContainerResponse<ContentResponse>? = null
                if (successExtraction && !statusExtraction.equals("OK")) {
                    requestModelWithErrorCode = bodyExtraction
                } else {
                    // Parse exceptions are swallowed and leave the model null; a null error body
                    // string also makes Gson return null.
                    try {
                        requestModelWithErrorCode = Gson().fromJson(errorBodyExtraction?.string(), bodyTypeToken)
                    } catch (ex: Exception) {
                    }
                }

                // Without a model yet, the error body is parsed for the internal error code
                var errorModel = requestModelWithErrorCode
                if (errorModel == null) {
                    try {
                        errorModel = Gson().fromJson(errorBodyExtraction?.string(), bodyTypeToken)
                    } catch (ex: java.lang.Exception) {
                    }
                }

                // Maps the HTTP code as a string, for example "404", together with the parsed
                // errorCode, which may be null, to an InternalErrorResult.
                val internalErrorResult: InternalErrorResult = InternalErrorConvert.convertNewType(
                        codeValue = codeExtraction.toString(), errorCodeValue = errorModel?.errorCode)

                // errorCode is read from requestModelWithErrorCode, whereas internalErrorResult
                // was built from errorModel, which may also reflect the second parse attempt.
                return ERROR(
                        message = messageExtraction ?: "",
                        data = null,
                        code = codeExtraction.toString(),
                        errorCode = requestModelWithErrorCode?.errorCode,
                        internalErrorResult = internalErrorResult)
            }

            return DataResult(errorExtraction(), null)
        }
    }

    /**
     * Has no override modifier. The season-specific endpoint is used only when seasonId is
     * non-null, and the returned data can be null when an OK body carries no payload.
     */
    suspend fun getTvShowEpisodeById(showId: Int, seasonId: Int?, episodeId: Int): DataResult<TvShowEpisode> {
        val response =
            if (seasonId != null) {
                api.getTvShowEpisodeByIdWithSeason(showId, seasonId, episodeId)
            } else {
                api.getTvShowEpisodeById(showId, episodeId)
            }
        return if (response.body()?.status.equals("OK")) {
            DataResult.success(response.body()?.payload?.transformToTvShowEpisode())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getTvShowEpisodeUrl(showId: Int, episodeId: Int): DataResult<TvShowUrl> {
        val response = api.getTvShowEpisodeUrl(showId, episodeId)
        return if (response.body()?.status.equals("OK")) {
            // A missing payload still gives SUCCESS, with a TvShowUrl holding null as its first
            // value and the requested episodeId.
            DataResult(SUCCESS, response.body()?.payload?.transformToTvShowUrl(episodeId) ?: TvShowUrl(null, episodeId))
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getTvShowEpisodes(
        tvShowRequestModel: TvShowRequestModel,
        showId: Int
    ): DataResult<Content<TvShowEpisode>> {
        // Passing a null seasonId routes the helper to the show-wide endpoint.
        return getCommonTvShowEpisodes(tvShowRequestModel, showId, null)
    }

    override suspend fun getTvShowEpisodesForSeason(
        tvShowRequestModel: TvShowRequestModel,
        showId: Int,
        seasonId: Int
    ): DataResult<Content<TvShowEpisode>> {
        // Passing seasonId through routes the helper to the season endpoint.
        return getCommonTvShowEpisodes(tvShowRequestModel, showId, seasonId)
    }

    /**
     * Maps the request model onto call arguments: count, page, sort field and sort order, and the
     * search string, which is sent as empty when null. The two branches differ only in passing
     * seasonId.
     */
    private suspend fun getCommonTvShowEpisodes(
        tvShowRequestModel: TvShowRequestModel,
        showId: Int,
        seasonId: Int?
    ): DataResult<Content<TvShowEpisode>> {
        val response =
            if (seasonId != null) {
                api.getTvShowEpisodesForSeason(
                    showId = showId,
                    seasonId = seasonId,
                    count = tvShowRequestModel.count,
                    page = tvShowRequestModel.page,
                    searchString = tvShowRequestModel.searchData.searchString ?: "",
                    sortBy = tvShowRequestModel.sort.sortBy,
                    sortOrder = tvShowRequestModel.sort.sortOrder
                )

            } else {
                api.getTvShowEpisodes(
                    showId = showId,
                    count = tvShowRequestModel.count,
                    page = tvShowRequestModel.page,
                    searchString = tvShowRequestModel.searchData.searchString ?: "",
                    sortBy = tvShowRequestModel.sort.sortBy,
                    sortOrder = tvShowRequestModel.sort.sortOrder
                )
            }
        // Uses the same body-status check as the other methods; a missing payload gives SUCCESS
        // with null content.
        return if (response.body()?.status.equals("OK")) {
            DataResult(SUCCESS, response.body()?.payload?.transformToTvShowEpisodes())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }
}
