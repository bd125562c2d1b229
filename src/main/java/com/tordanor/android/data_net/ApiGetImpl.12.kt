/*
 * Fetches a single movie, TV channel, TV show or episode by id through Api and wraps the outcome
 * in a DataResult. All four methods follow the same path. A response counts as success only when
 * the HTTP call succeeded and the body status is exactly "OK"; its payload then goes through the
 * transform helpers into a domain object. Otherwise the method builds a RequestStatus.ERROR from
 * the raw HTTP message and code, plus an errorCode taken either from the successful body or from
 * the error body parsed with Gson. InternalErrorConvert turns the code pair into the user-facing
 * message.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse
import com.tordanor.android.data_net.tv.entity.transform
import com.tordanor.android.data_net.tv_shows.entity.TvShowEpisodeResponse
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse
import com.tordanor.android.data_net.vods.transformToMovie
import com.tordanor.android.data_net.vods.transformToTvShow
import com.tordanor.android.data_net.vods.transformToTvShowEpisode
import com.tordanor.android.repository.gateways.net.ApiGet

/**
 * Holds only the Api passed to the constructor, so the methods share no other state and can be
 * called in any order.
 */
class ApiGetImpl(api: Api) : ApiGet {

    private var api: Api = api

    override suspend fun getSingleMovieById(id: Int): DataResult<Movie> {
        val response = api.getMovieSingleById(id)

        // Passing false as ignoreCase makes the match case-sensitive, so a status of "ok" on HTTP
        // 200 falls into the error branch; a missing body also fails, because a null status never
        // equals "OK".
        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            val movie = response.body()?.payload?.let { vod_item_inner_response ->
                vod_item_inner_response.transformToMovie()
            }
            // A null payload still yields SUCCESS with null data, so callers must handle a
            // successful result that carries no movie.
            return DataResult(RequestStatus.SUCCESS, movie)
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            // The container is filled in one of two ways: on HTTP 2xx with a non-OK status the
            // already parsed body is reused, and on any other failure the raw error body text is
            // parsed.
            var container_movie_parse: PayloadContainerResponse<MovieContentItemResponse>? = null
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                container_movie_parse = response.body()
            } else {
                try {
                    // Gson returns null for null or empty input, which the elvis lambda maps to
                    // null; malformed JSON throws and is caught below, leaving the container null.
                    Gson().fromJson<PayloadContainerResponse<MovieContentItemResponse>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, MovieContentItemResponse::class.java).type)?.let {
                        container_movie_parse = it
                    } ?: {
                        container_movie_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    container_movie_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val container_movie_user_parse = container_movie_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<MovieContentItemResponse>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, MovieContentItemResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            // errorCode is read only from the first parse, while messageForUser also uses the
            // fallback. Example: HTTP 404 whose error body holds an errorCode gives statusCode
            // "404" and that errorCode; HTTP 200 with status "FAIL" gives statusCode "200" and the
            // body's own errorCode.
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, statusCode = codeF.toString(), errorCode = container_movie_parse?.errorCode, messageForUser = InternalErrorConvert.convertNewType(codeF.toString(), container_movie_user_parse?.errorCode)), null)
        }
    }

    /**
     * Sends the single id as a one-element list, converts every returned channel and keeps the
     * first, so an empty or null payload gives SUCCESS with null data.
     */
    override suspend fun getSingleTvChannelById(id: Int): DataResult<BaseChannel> {
        val response = api.getTvChannelSingleById(listOf(id))

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            // Each element is converted with transform before the first is taken, so extra
            // channels in the payload are converted and then dropped.
            val channel = response.body()?.payload?.map { it.transform() }
            return DataResult(RequestStatus.SUCCESS, channel?.firstOrNull())
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            var tv_channels_parse: PayloadContainerResponse<List<TvChannelsResponse>>? = null
            // Same two-way choice as in the movie lookup: reuse the body on HTTP 2xx with a non-OK
            // status, otherwise parse the error body.
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                tv_channels_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<List<TvChannelsResponse>>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)?.let {
                        tv_channels_parse = it
                    } ?: {
                        tv_channels_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    tv_channels_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val tv_channels_user_parse = tv_channels_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<List<TvChannelsResponse>>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)
            } catch (e: Exception) {
                null
            }
            // Built like the movie error, with statusCode being the HTTP code as text and
            // errorCode present only when the first parse produced a container.
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, statusCode = codeF.toString(), errorCode = tv_channels_parse?.errorCode, messageForUser = InternalErrorConvert.convertNewType(codeF.toString(), tv_channels_user_parse?.errorCode)), null)
        }
    }

    /**
     * Asks for a list holding one id and converts only the first returned item, so an empty list
     * gives SUCCESS with null data.
     */
    override suspend fun getSingleTvShowById(id: Int): DataResult<TvShow> {
        val response = api.getTvShowsByIds(listOf(id))

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            // Only the first item goes through transformToTvShow; any further items are ignored.
            val tvShow = response.body()?.payload?.firstOrNull()?.transformToTvShow()
            return DataResult(RequestStatus.SUCCESS, tvShow)
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            var tv_shows_parse: PayloadContainerResponse<List<TvShowItemResponse>>? = null
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                tv_shows_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<List<TvShowItemResponse>>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)?.let {
                        tv_shows_parse = it
                    } ?: {
                        tv_shows_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    tv_shows_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val tv_shows_user_parse = tv_shows_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<List<TvShowItemResponse>>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, List::class.java).type)
            } catch (e: Exception) {
                null
            }
            // The user message depends on both the HTTP code and whatever errorCode either parse
            // recovered, possibly null.
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, statusCode = codeF.toString(), errorCode = tv_shows_parse?.errorCode, messageForUser = InternalErrorConvert.convertNewType(codeF.toString(), tv_shows_user_parse?.errorCode)), null)
        }
    }

    /**
     * seasonId selects the endpoint, while showId and episodeId are sent in both cases.
     */
    override suspend fun getSingleTvShowEpisodeById(showId: Int, episodeId: Int, seasonId: Int?): DataResult<TvShowEpisode> {
        // A null seasonId uses the endpoint that takes no season; any non-null value, including 0,
        // goes to the season-aware endpoint in the order showId, seasonId, episodeId.
        val response = if (seasonId != null) {
            api.getTvShowEpisodeSingleByIdWithSeasons(showId, seasonId, episodeId)
        } else {
            api.getTvShowEpisodeSingleByIdWithoutSeasons(showId, episodeId)
        }

        if (response.raw().isSuccessful && response.body()?.status.equals("OK", false)) {
            // The payload here is a single episode object rather than a list, so it is converted
            // directly.
            val tvShowEpisode = response.body()?.payload?.transformToTvShowEpisode()
            return DataResult(RequestStatus.SUCCESS, tvShowEpisode)
        } else {
            val messageF = response.raw().message
            val codeF = response.raw().code
            val errorBodyF = response.errorBody()
            var tv_shows_episodes_parse: PayloadContainerResponse<TvShowEpisodeResponse>? = null
            if (response.raw().isSuccessful && !response.body()?.status.equals("OK", false)) {
                tv_shows_episodes_parse = response.body()
            } else {
                try {
                    Gson().fromJson<PayloadContainerResponse<TvShowEpisodeResponse>>(errorBodyF?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, TvShowEpisodeResponse::class.java).type)?.let {
                        tv_shows_episodes_parse = it
                    } ?: {
                        tv_shows_episodes_parse = null
                    }.invoke()
                } catch (e: Exception) {
                    tv_shows_episodes_parse = null
                }
            }
            // the user message falls back to a fresh parse of the error body when nothing was found
            val tv_shows_episodes_user_parse = tv_shows_episodes_parse ?: try {
                Gson().fromJson<PayloadContainerResponse<TvShowEpisodeResponse>>(errorBodyF?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, TvShowEpisodeResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            // Error assembly matches the other three methods; the data slot is always null on this
            // path.
            return DataResult(RequestStatus.ERROR(messageF
                    ?: "", null, statusCode = codeF.toString(), errorCode = tv_shows_episodes_parse?.errorCode, messageForUser = InternalErrorConvert.convertNewType(codeF.toString(), tv_shows_episodes_user_parse?.errorCode)), null)
        }
    }
}
