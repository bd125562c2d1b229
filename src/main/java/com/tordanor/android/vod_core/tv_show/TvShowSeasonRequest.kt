/*
 * Runs one page request for a show's seasons through the repository and turns the outcome into a
 * paging wrapper. Any exception other than cancellation becomes an error result, so both paths
 * meet the same status check. On success the page's fields are copied out; otherwise the master
 * brain gets an error action and an error wrapper is returned.
 */
package com.tordanor.android.vod_core.tv_show

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import java.util.concurrent.CancellationException

suspend fun TvShowUseCase.tvShowSeasonRequest(tvShowRequestModel: TvShowRequestModel, showId: Int): PagingWrapper<Any> {
    var result: DataResult<*>

    try {
        result = repository.getTvShowSeasons(showId, tvShowRequestModel)
    } catch (e: Exception) {
        // Cancelled coroutines are rethrown; any other exception is sent to Crashlytics and
        // becomes an error result here.
        if (e is CancellationException) throw e
        if (e !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        e.printStackTrace()
        result = DataResult.error(e.message, null, e)
    }

    return if (result.requestStatus == RequestStatus.SUCCESS) {
        // Null data on success still gives an empty page: first and last false, an empty list,
        // number 0 and total 0.
        val content: Content<Any>? = result.data as Content<Any>?
        SuccessPagingWrapper(
            content?.first ?: false, content?.last ?: false, content?.content ?: listOf(),
            content?.number ?: 0, content?.totalElements ?: 0
        )
    } else {
        // The error wrapper carries the page number taken from the request model.
        val errorWrapper = ErrorPagingWrapper<Any>(tvShowRequestModel.page)
        // The error result, with its message and exception, is handed on before the wrapper is
        // returned.
        masterBrain.onAction(BrainAction.ErrorAction(result))
        errorWrapper
    }
}
