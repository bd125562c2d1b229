/*
 * Implements the ApiGet gateway by calling the injected Api and turning each HTTP response into a
 * DataResult. Each method checks the response status (the body's status field equal to "OK", plus
 * HTTP success for the season call). On success it maps the payload through transform helpers;
 * otherwise it builds a RequestStatus.ERROR. The social-login call differs: it reports SUCCESS
 * even on failure, with an empty SocialLoginDto. No state is shared between calls beyond the api
 * reference, so the methods need no call order.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.announcement.AnnouncementButtonType
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.tv.transformToTVUrl
import com.tordanor.android.data_net.tv.entity.transform
import com.tordanor.android.data_net.tv_shows.entity.TvShowSeasonResponse
import com.tordanor.android.data_net.vods.transformToTvShowSeason
import com.tordanor.android.repository.gateways.net.ApiGet

class ApiGetImpl(private var api: Api) : ApiGet {

    override suspend fun getSingleTvShowSeasonById(tvShowId: Int, seasonId: Int): DataResult<TvShowSeason> {
        val response = api.getTvShowSingleSeasonById(tvShowId, seasonId)
        // Both conditions must hold, so an HTTP success whose body status is not "OK" takes the
        // error branch; when the payload is missing, the success data is null.
        return if (response.raw().isSuccessful && response.body()?.status == "OK") {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.let { transformToTvShowSeason(it) })
        } else {
            val rawResponse = response.raw()
            val errorBody = response.errorBody()
            // Parse failures of the error body are treated as a missing payload
            val parseErrorBody = {
                try {
                    // Deserialises the raw error body text into the same payload container type as
                    // a success body, so its errorCode can be read.
                    Gson().fromJson<PayloadContainerResponse<TvShowSeasonResponse>>(
                        errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, TvShowSeasonResponse::class.java).type
                    )
                } catch (ex: Exception) {
                    null
                }
            }
            // When HTTP succeeded, the body itself carries the error code; the error body is
            // parsed only on HTTP failure.
            val payloadResponse = if (rawResponse.isSuccessful) response.body() else parseErrorBody()
            val errorPayload = payloadResponse ?: parseErrorBody()

            // The HTTP reason phrase defaults to an empty string, and the numeric status code is
            // passed as text both directly and, together with the payload error code, to
            // InternalErrorConvert.
            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    rawResponse.code.toString(),
                    payloadResponse?.errorCode,
                    InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorPayload?.errorCode)
                ),
                null
            )
        }
    }

    override suspend fun getSocialLoginInformation(): DataResult<SocialLoginDto> {
        val response = api.getSocialLoginInformation()
        return if (response.raw().isSuccessful) {
            // A body errorCode, like an HTTP failure in the else branch, still yields SUCCESS,
            // with both SocialLoginDto fields null.
            return if (response.body()?.errorCode != null) {
                DataResult(RequestStatus.SUCCESS, SocialLoginDto(null, null))
            } else {
                DataResult(RequestStatus.SUCCESS, SocialLoginDto(response.body()?.payload?.appId, response.body()?.payload?.clientToken))
            }
        } else {
            DataResult(RequestStatus.SUCCESS, SocialLoginDto(null, null))
        }
    }

    override suspend fun getTVUrl(channelId: Int): DataResult<TVUrl> {
        val response = api.getTVUrl(channelId)
        // Only the body status is checked here, not the HTTP status; an "OK" response without a
        // payload gives TVUrl(null, -1).
        val result = if (response.body()?.status == "OK") {
            DataResult(
                RequestStatus.SUCCESS,
                response.body()?.payload?.let {
                    transformToTVUrl(it, channelId, null)
                } ?: TVUrl(null, -1)
            )
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
        return result
    }

    override suspend fun getToA(): DataResult<LoginAnnouncement> {
        val response = api.getToAMessage()
        return if (response.body()?.status == "OK") {
            val payload = response.body()?.payload
            val announcement = payload?.announcements?.firstOrNull()
            val tokens = payload?.tokens
            // Any other value, including a missing announcement, selects OK_CANCEL.
            val buttonType = if (announcement?.buttonType == "OK") {
                AnnouncementButtonType.OK
            } else {
                AnnouncementButtonType.OK_CANCEL
            }
            DataResult(
                    RequestStatus.SUCCESS,
                    LoginAnnouncement(announcement?.message, announcement?.subject, buttonType, tokens)
            )
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getTvCategoryList(category: TvCategory?): DataResult<out List<TvCategory>> {
        val response = api.getTvCategoryList()
        return if (response.body()?.status == "OK") {
            val categoryList = mutableListOf<TvCategory>()
            categoryList.addAll(response.body()?.payload?.map { it.transform() } ?: emptyList())
            // Sorting runs before the optional category is inserted, so the caller's category
            // always stays first; for sortOrders 3, 1, 2 the list becomes 1, 2, 3 and then the
            // given category is prepended.
            categoryList.sortBy { it.sortOrder }
            category?.let { categoryList.add(0, it) }
            DataResult(RequestStatus.SUCCESS, categoryList)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

}
