/*
 * Implements the ApiGet gateway on top of the injected Api, turning each network Response into a
 * DataResult that pairs a RequestStatus with mapped data. Some methods judge success by the HTTP
 * result (isSuccessful), while others require the body status to equal "OK", so a 2xx response can
 * still fail. Failures go through createRequestErrorResult. Private helpers handle paged global
 * search, live TV URL lookup with optional manifest parsing, remapping a no-session error, and
 * Gson parsing of error bodies. The only state is the api reference.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.parser.m3u8.BaseM3U8Manifest
import com.tordanor.android.base_core.domain.parser.m3u8.BaseM3u8Parser
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.requestBody.FavoriteBaseTypeRequestBody
import com.tordanor.android.data_net.login.entity.ToAAccept
import com.tordanor.android.data_net.login.transformToCode
import com.tordanor.android.data_net.tv.transformToTVUrl
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse
import com.tordanor.android.data_net.vods.VodContinueWatchingRequestBody
import com.tordanor.android.data_net.vods.transformToTvShow
import com.tordanor.android.repository.gateways.net.ApiGet
import retrofit2.Response

class ApiGetImpl(private var api: Api) : ApiGet {


    /**
     * Collects every TV show page for a search string into one list, then maps it through
     * transformToTvShow. An empty search still returns SUCCESS with an empty content list.
     */
    private suspend fun getTvShowFromGlobalSearch(searchString: String): DataResult<Content<TvShow>> {
        var showItemResponses: MutableList<TvShowItemResponse> = mutableListOf()
        var nextCursor: String? = null
        var isLast = true

        // Pages through the search results until the server reports the last page
        do {
            // Requests pages of up to 100 items of type "TV_SHOW", passing the cursor from the
            // previous page, or null for the first page.
            val response = api.doGlobalSearchByType(searchString, nextCursor, 100, "TV_SHOW")
            if (response.isSuccessful) {
                val showItems = response.body()?.payload?.tvShows

                nextCursor = showItems?.nextCursor
                // The server's last flag is trusted only while a cursor exists. For example,
                // cursor "abc" with last=false fetches again, but a null or empty cursor ends the
                // loop whatever last says.
                isLast = if (!nextCursor.isNullOrEmpty()) (showItems?.last == true) else true

                showItems?.content?.let { showItemResponses.addAll(it) }
            } else {
                // A failing page drops every item already gathered, and the call returns only the
                // error.
                return DataResult(createRequestErrorResult(response), null)
            }
        } while (!isLast)

        // Both count fields are set to the collected size, so the result reads as one complete
        // page.
        val resultContent = ContentResponse(null, null, true,null, true, showItemResponses, showItemResponses.size, showItemResponses.size, null)

        return DataResult(RequestStatus.SUCCESS, transformToTvShow(resultContent))
    }

    private suspend fun getTvUrlNew(accountId: Int,
                                    zone: Long,
                                    addManifest: Boolean): DataResult<TVUrl>  {
        // With addManifest, the zone is sent as a string through the two-argument getTVUrl
        // overload.
        var response = if (!addManifest) {
            api.getTVUrl(accountId)
        } else {
            api.getTVUrl(accountId, zone.toString())
        }

        // Success depends on the body status being "OK", not on the HTTP code. A null body takes
        // the error branch.
        if (response.body()?.status == "OK") {
            val dataResultXX: RequestStatus.SUCCESS = RequestStatus.SUCCESS
            var m3u8Manifest: BaseM3U8Manifest? = null
            // The playback URL is parsed into a manifest only when one was requested. Otherwise
            // the manifest stays null for transformToTVUrl.
            if (addManifest) m3u8Manifest = BaseM3u8Parser().createM3U8Playlist(response.body()?.payload?.playbackUrl)

            if(response.body()?.payload !=null){
                // When the transform yields null, the caller still gets SUCCESS, with the
                // placeholder TVUrl(null, -1).
                var tvUrl = transformToTVUrl(response.body()!!.payload!!, accountId, m3u8Manifest) ?: TVUrl(null, -1)
                return DataResult(dataResultXX, tvUrl)
            }else{
                return  DataResult(dataResultXX, TVUrl(null,-1) )
            }

        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Only NO_SESSION is rewritten, to CONNECTED_AUTH_LOGOUT_NO_SESSION_ERROR, copying every other
     * field. Any other error is returned as is.
     */
    private fun mutateIfNeededNoSessionToAuthNoSession(returnedError: RequestStatus.ERROR): RequestStatus.ERROR {
        return if (returnedError.internalError == InternalErrorResult.NO_SESSION) {
            RequestStatus.ERROR(returnedError.message, returnedError.throwable, returnedError.receivedHTTPErrorCode, returnedError.receivedServerErrorCode, InternalErrorResult.CONNECTED_AUTH_LOGOUT_NO_SESSION_ERROR, returnedError.spamBlockTime, returnedError.announcements)
        } else {
            returnedError
        }
    }

    /**
     * reified T lets the anonymous TypeToken capture the full generic type at runtime. Any
     * exception, such as malformed JSON, yields null.
     */
    private inline fun <reified T> parseInAppError(response: Response<PayloadContainerResponse<T>>): PayloadContainerResponse<T>? {
        return try {
            val gson = Gson()
            gson.fromJson<PayloadContainerResponse<T>>(response.errorBody()?.string(), object : TypeToken<PayloadContainerResponse<T>>() {}.type)

        } catch (innerCatchException: Exception) {
            null
        }
    }

    override suspend fun acceptToA(): DataResult<Unit> {
        val response = api.sendToAAnswer(ToAAccept(true))
        return if (response.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun activateProfile(profileId: String?): DataResult<String?> =
        transformToCode(api.activateProfile(profileId)).apply {
            // On error, the internal error code is passed on so the re-login check can react to a
            // missing session.
            if (requestStatus is RequestStatus.ERROR) checkForRiseReLoginFlagInCaseOfNoSession((requestStatus as RequestStatus.ERROR).internalError)
        }

    override suspend fun addContinueWatchingEpisode(tvShowId: Int, tvShowSeasonId: Int?, episodeId: Int, stoppedTime: Int): DataResult<Unit> {
        // A null season id selects the endpoint without a season segment.
        val response = if (tvShowSeasonId != null) {
            api.addContinueWatchingTvShowEpisodeWithSeason(
                tvShowId,
                tvShowSeasonId,
                episodeId,
                VodContinueWatchingRequestBody(stoppedTime)
            )
        } else {
            api.addContinueWatchingTvShowEpisode(
                tvShowId,
                episodeId,
                VodContinueWatchingRequestBody(stoppedTime)
            )
        }
        // The error result still carries Unit as data, unlike the other methods, which pass null.
        val result: DataResult<Unit> = if (response.body()?.status == "OK") {
            DataResult.success(Unit)
        } else {
            DataResult(createRequestErrorResult(response), Unit)
        }
        return result
    }

    override suspend fun addContinueWatchingMovie(movieId: Int, stoppedTime: Int): DataResult<Unit> {
        val response = api.setStoppedTimeForMovie(
            movieId,
            VodContinueWatchingRequestBody(stoppedTime)
        )
        // Success here carries null data even though the type is DataResult<Unit>.
        val result: DataResult<Unit> = if (response.body()?.status == "OK") {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), Unit)
        }
        return result
    }

    override suspend fun addRemoveFavoritesStateChannels(
        tvId: Int,
        state: Boolean
    ): DataResult<Unit> {
        // tvId is sent both as the path argument and inside the request body, together with the
        // desired favorite state.
        val response = api.addRemoveFavoritesStateChannels(
            tvId,
            FavoriteBaseTypeRequestBody(tvId, state)
        )

        if (response.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, Unit)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }
}
