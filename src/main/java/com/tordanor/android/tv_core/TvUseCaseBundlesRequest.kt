/*
 * Loads one page of channel bundles from the TV repository, sorted by update time with the newest
 * first, and turns the result into a paging wrapper. A repository exception is caught and becomes
 * an error result, so both outcomes pass through the same status check. A failed status gives an
 * error wrapper for the requested page and reports the failure to masterBrain.
 */
package com.tordanor.android.tv_core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import java.util.concurrent.CancellationException

internal suspend fun TvUseCase.bundlesRequest(model: BaseRequestModel, type: SourceDataType): Any {
    val bundlesResponse = try {
        // Only the page number comes from model; the page size of 100, the sort settings and the
        // null channelId are fixed here, so other fields of model have no effect.
        tVRepository.getBundles(
            ChannelsBundleRequestModel(
                page = model.page,
                count = 100,
                sortBy = BaseSortByValues.UPDATEDTIME.value,
                sortOrder = BaseSortOrderValues.DESC.value,
                channelId = null
            ))
    } catch (ex: Exception) {
        // Cancellation is rethrown; any other exception is sent to Crashlytics and becomes an
        // error result.
        if (ex is CancellationException) throw ex
        if (ex !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        ex.printStackTrace()
        DataResult.error(ex.message, null, ex)
    }

    if (bundlesResponse.requestStatus == RequestStatus.SUCCESS) {
        // Missing paging data yields an empty first page instead of an error
        val paging = bundlesResponse.data
        return SuccessPagingWrapper(
            isStart = paging?.first ?: false,
            isEnd = paging?.last ?: false,
            content = paging?.content ?: emptyList(),
            page = paging?.number ?: 0,
            totalCount = paging?.content?.size ?: 0,
        )
    } else {
        val result = ErrorPagingWrapper<BundleItem>(page = model.page)
        // The full DataResult, with its message and exception, goes to masterBrain; the returned
        // wrapper carries only the page number.
        masterBrain.onAction(BrainAction.ErrorAction(bundlesResponse))
        return result
    }
}
