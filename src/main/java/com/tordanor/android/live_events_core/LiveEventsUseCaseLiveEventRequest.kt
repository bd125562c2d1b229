/*
 * Requests one page of live events with a given status from the repository and turns the response
 * into a paging wrapper. On success, the first and last flags, the total count, the content and
 * the page number all come from the response, with false, zero or an empty list used for any value
 * that is missing. On failure, the error result is sent to masterBrain as an ErrorAction and an
 * error wrapper holding only the requested page is returned.
 */
package com.tordanor.android.live_events_core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl
import java.util.concurrent.CancellationException

class LiveEventsUseCaseLiveEventRequest(private val useCase: LiveEventsUseCase) {

    /**
     * The purchased flag sent to the repository is true only when type is LiveEventsPurchasedType,
     * and sortBy and sortOrder are passed as their value strings.
     */
    suspend operator fun invoke(
        page: Int,
        pageSize: Int,
        status: LiveEventStatus,
        isEnabled: Boolean,
        type: SourceDataType,
        sortBy: BaseSortByValues,
        sortOrder: BaseSortOrderValues,
        data: SearchData
    ): PagingWrapper<LiveEvent> {
        // Any exception from the repository other than cancellation becomes an error DataResult,
        // so this function returns a wrapper instead of throwing.
        val promoItemResult = try {
            (useCase.repository as LiveEventRepositoryImpl).getLiveEvents(
                page,
                pageSize,
                isEnabled,
                sortBy.value,
                sortOrder.value,
                data,
                type == SourceDataType.LiveEventsPurchasedType,
                status
            )
        } catch (e: Exception) {
            // Cancellation is not reported to Crashlytics and is rethrown to the caller.
            if (e is CancellationException) throw e
            if (e !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            e.printStackTrace()
            // The message may be null and is passed on as it is, together with the exception.
            DataResult.error(e.message, null, e)
        }

        // Only a SUCCESS status gives a success page, so an error status returned by the
        // repository takes the same error branch as a thrown exception.
        return if (promoItemResult.requestStatus == RequestStatus.SUCCESS) {
            val isLastLoad = promoItemResult.data?.last ?: false
            val isFirstLoad = promoItemResult.data?.first ?: false
            val elements = promoItemResult.data?.totalElements ?: 0
            val content = promoItemResult.data?.content ?: listOf()
            // The page number comes from the response and not from the request, so if page 3 is
            // requested and the response reports 2, the wrapper holds 2.
            val currentPage = promoItemResult.data?.number ?: 0
            SuccessPagingWrapper(
                isFirstLoad,
                isLastLoad,
                content,
                currentPage,
                elements
            )
        } else {
            // Unlike the success branch, the error wrapper uses the requested page, since the
            // response may hold no data.
            val wrapper = ErrorPagingWrapper<LiveEvent>(page)
            useCase.masterBrain.onAction(BrainAction.ErrorAction(promoItemResult))
            wrapper
        }
    }
}
