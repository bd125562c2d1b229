/*
 * Fetches one page of a show's episodes, optionally for a single season, and wraps the outcome for
 * paging. A thrown failure other than cancellation is logged and turned into an error result. That
 * result is reported to masterBrain and yields an error wrapper.
 */
package com.tordanor.android.vod_core.tv_show

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl

import java.util.concurrent.CancellationException

suspend fun TvShowUseCase.tvShowEpisodeRequest(
    model: TvShowRequestModel,
    seriaId: Int,
    season: Int?
): Any {

    // If the repository is not a VodRepositoryImpl, the cast throws ClassCastException, which the
    // catch turns into an error result.
    val result = try {
        (repository as VodRepositoryImpl).getTvShowEpisodes(seriaId, model, season) as DataResult<Content<TvShowEpisode>?>
    } catch (ex: Exception) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of becoming a
        // failed request.
        if (ex is CancellationException) throw ex
        if (ex !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        ex.printStackTrace()
        DataResult.error<Content<TvShowEpisode>?>(ex.message, null, ex)
    }

    if (result.requestStatus == RequestStatus.SUCCESS) {
        val data = result.data
        // Null data falls back to defaults: a success with no body gives an empty page 0 that is
        // neither first nor last, with 0 elements.
        return SuccessPagingWrapper(
            data?.first ?: false,
            data?.last ?: false,
            data?.content ?: emptyList(),
            data?.number ?: 0,
            data?.totalElements ?: 0
        )
    } else {
        // The wrapper is keyed to the requested page number, so the pager knows which page failed.
        val errorPagingWrapper = ErrorPagingWrapper<TvShowEpisode>(model.page)
        masterBrain.onAction(BrainAction.ErrorAction(result))
        return errorPagingWrapper
    }
}
