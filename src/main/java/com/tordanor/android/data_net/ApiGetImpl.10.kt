/*
 * Adapts responses from the network Api into DataResult values for the ApiGet gateway. Each method
 * calls one Api endpoint and judges success in one of two ways: the body's status field equals
 * "OK", or the raw HTTP response is successful. On success the payload goes through a transform
 * helper. On failure the result carries an error status and null data. coreSystemProvider decides
 * which endpoint supplies movie ids.
 */
package com.tordanor.android.data_net

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.IdDTO
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.data_net.base.entity.transform
import com.tordanor.android.data_net.login.transformToProfiles
import com.tordanor.android.data_net.partners_content.transform
import com.tordanor.android.data_net.partners_content.transformToPartnersProduct
import com.tordanor.android.data_net.tv.transformToCatchUpUrl
import com.tordanor.android.data_net.vods.transform
import com.tordanor.android.repository.gateways.net.ApiGet
import com.tordanor.android.vod_core.movies.entity.MovieUrl

internal class ApiGetImpl(
    private val coreSystemProvider: SystemProvider,
    private var api: Api
) : ApiGet {

    override suspend fun getMovieUrl(movieId: Int): DataResult<MovieUrl> {
        val response = api.getMovieUrl(movieId)
        return if (response.body()?.status == "OK") {
            // If the body or payload is null, success still carries MovieUrl(null, movieId), so
            // callers always get an object keyed by the requested id.
            DataResult(RequestStatus.SUCCESS, response.body()?.let { response.body()?.payload?.transform(movieId) } ?: MovieUrl(null, movieId))
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getMoviesIdsOnly(): DataResult<List<IdDTO>?> {
        return if (coreSystemProvider.isApiVersionV3()) {
            // On API v3 the ids are taken from the updated-info list
            val response = api.getMovieListUpdatedInfo()
            if (response.body()?.status == "OK") {
                val body = response.body()?.payload ?: listOf()
                // A missing id becomes -1 rather than being dropped, so the list keeps one entry
                // per payload item. A null payload gives an empty list.
                DataResult(RequestStatus.SUCCESS, body.map { IdDTO(it.id ?: -1) })
            } else {
                DataResult(createRequestErrorResult(response), null)
            }
        } else {
            val params = mutableMapOf(
                "idsOnly" to ""
            )

            val response = api.getMoviesListIds(params)
            if (response.body()?.status == "OK") {
                // Unlike the v3 branch, a null payload here gives SUCCESS with null data rather
                // than an empty list.
                val body = response.body()?.payload?.map { it.transform() }

                DataResult(RequestStatus.SUCCESS, body)
            } else {
                DataResult(createRequestErrorResult(response), null)
            }
        }
    }

    /**
     * Not part of ApiGet. Each item's updated string is parsed, and a null string is passed as an
     * empty string. A null payload yields an empty list with SUCCESS.
     */
    suspend fun getMoviesUpdatedInfo(): DataResult<List<UpdateTimeItem>?> {
        val response = api.getMovieListUpdatedInfo()
        return if (response.body()?.status == "OK") {
            val body = response.body()?.payload
            var result: List<UpdateTimeItem> = listOf()

            if (body != null) {
                result = body.map {
                    UpdateTimeItem(it.id, DateFormatUtils.parseFromStringToZDataFormat(it.updated ?: "", true))
                }
            }

            DataResult(RequestStatus.SUCCESS, result)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getPartnersProductById(productId: Int): DataResult<PartnerProductItem?> {
        val response = api.getPartnersProductById(productId)
        // Success here depends only on the HTTP status, not on the body's status field. On failure
        // the error text is the raw HTTP message.
        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.transform())
        } else {
            DataResult(RequestStatus.ERROR(response.raw().message, null), null)
        }
    }

    override suspend fun getPartnersProductContent(): DataResult<List<PartnerProductItem>?> {
        val response = api.getPartnersProductContent(1000)
        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.transformToPartnersProduct())
        } else {
            DataResult(RequestStatus.ERROR(response.raw().message, null), null)
        }
    }

    override suspend fun getProfiles(): DataResult<List<Profile>> {
        // The transform builds the whole DataResult. On error, its internal error is handed to
        // checkForRiseReLoginFlagInCaseOfNoSession, and the same result is then returned
        // unchanged.
        val result = (api.getProfiles()).transformToProfiles()
        if (result.requestStatus is RequestStatus.ERROR) checkForRiseReLoginFlagInCaseOfNoSession((result.requestStatus as RequestStatus.ERROR).internalError)
        return result
    }

    override suspend fun getProgrammesCatchUpUrl(
        channelId: Int,
        startTime: Int,
        endTime: Int
    ): DataResult<CatchUpUrl> {
        val url = api.getCatchUpUrl(channelId, startTime, endTime)
        return if (url.body()?.status == "OK") {
            DataResult(
                RequestStatus.SUCCESS,
                url.body()?.payload?.transformToCatchUpUrl(channelId) ?: CatchUpUrl(null, -1)
            )
        } else {
            DataResult(createRequestErrorResult(url), null)
        }
    }

}
