/*
 * Loads one page of TV channels for a category and turns it into a paging result. When the source
 * is a banner that is not a TV category and a channel is already selected, the result is a
 * one-item page of that channel. Otherwise the channels on the page and the catch-ups are
 * refreshed concurrently in the caller's scope. On success, the selected channel's programmes may
 * update the media info, and the page flags and total count are set. On failure, the error goes to
 * masterBrain and an ErrorPagingWrapper for the page is returned.
 */
package com.tordanor.android.tv_core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media.BannersType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ChannelsRequest(
    private val category: BaseCategory,
    private val tuc: TvUseCase,
    private val dataType: SourceDataType,
    private val page: Int,
    private val totalPages: Int,
    private val totalElements: Int,
    private val channelsOnPage: List<ChannelItem>?,
    private val channelModel: ChannelModel
) {
    /**
     * Returns either a SuccessPagingWrapper of ChannelItem or an ErrorPagingWrapper, so the
     * declared type is Any; the scope hosts the two concurrent refresh calls.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any {
        // The category is expected to be a TV category
        category as TvCategory
        val internetResult: DataResult<Content<ChannelItem>?> = try {
            val selectedItem = tuc.model.selectedChannelItem
            if (dataType is SourceDataType.BannerType && dataType.contentType != BannersType.TV_CATEGORY && selectedItem != null) {
                DataResult.success(
                    Content(
                        number = 0,
                        numberOfElements = 1,
                        last = true,
                        size = 1,
                        first = true,
                        content = listOf(selectedItem),
                        totalElements = 1,
                        totalPages = 1,
                    )
                )
            } else {
                // Both requests start before either is awaited, so they run concurrently;
                // catch-ups are awaited first but only the channel result feeds the page.
                val asyncChannels = scope.async {
                    tuc.tVRepository.refreshChannelsPageByItems(channelsOnPage ?: emptyList())
                }
                val asyncCatchUp = scope.async {
                    tuc.tVRepository.refreshCatchups()
                }
                asyncCatchUp.await()
                val data = asyncChannels.await()

                // Example: page 2 with totalPages 3 gives first false and last true, because 2 >=
                // 2. Both numberOfElements and totalPages take the returned list size, which is
                // null when the list is null.
                val number = data.data?.size
                DataResult(
                    data.requestStatus,
                    Content(
                        number = page,
                        numberOfElements = number,
                        last = page >= totalPages - 1,
                        size = totalPages,
                        first = page == 0,
                        content = data.data,
                        totalElements = totalElements,
                        totalPages = number
                    )
                )
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown; any other exception ends as an error result.
            if (ex is CancellationException) throw ex
            if (ex !is CancellationException) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(ex)
            }
            ex.printStackTrace()
            // The error result is not returned directly; it falls through to the status check
            // below, which reports it to masterBrain.
            DataResult.error(
                ex.message,
                null,
                ex
            )
        }
        return if (internetResult.requestStatus == RequestStatus.SUCCESS) {
            val firstLoadedItem = internetResult.data?.content?.firstOrNull {
                it.id == channelModel.selectedChannelItem?.id
            }
            // Media info is refreshed only when the loaded page holds the model's selected
            // channel, the current media object is its own parent, and that channel has
            // programmes.
            if (firstLoadedItem != null && tuc.mediaInfoEngine.getMediaObjectFromState().parentId == tuc.mediaInfoEngine.getMediaObjectFromState().id) {
                if (!firstLoadedItem.programmeList.isNullOrEmpty()) {
                    tuc.setupMediaInfo(firstLoadedItem)
                }
            }
            var isLast = false
            var isFirst = false
            // Recommended and recently watched sources are shown as a single page, so both flags
            // are true and the total is the loaded list size rather than the server total.
            if (SourceDataType.TvChannelRecommendedType == dataType || SourceDataType.TvRecentlyWatchedType == dataType) {
                isLast = true
                isFirst = true
            } else {
                isLast = internetResult.data?.last ?: false
                isFirst = internetResult.data?.first ?: false
            }
            val totalElements =
                if (SourceDataType.TvRecentlyWatchedType == dataType || SourceDataType.TvChannelRecommendedType == dataType) {
                    internetResult.data?.content?.size ?: 0
                } else {
                    internetResult.data?.totalElements ?: 0
                }

            SuccessPagingWrapper(
                isStart = isFirst,
                isEnd = isLast,
                content = internetResult.data?.content ?: listOf(),
                page = internetResult.data?.number ?: 0,
                totalCount = totalElements
            )
        } else {
            // The failure result goes to masterBrain, and the wrapper returned to the pager
            // carries only the requested page number.
            tuc.masterBrain.onAction(BrainAction.ErrorAction(internetResult))
            ErrorPagingWrapper<ChannelItem>(page)
        }
    }
}
