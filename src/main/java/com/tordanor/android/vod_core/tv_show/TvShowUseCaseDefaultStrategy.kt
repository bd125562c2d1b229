/*
 * Turns the result of a show URL request into a player event. Connection and session errors stop
 * at the master brain, and no event is built for them. Every other outcome, other errors included,
 * builds a PlayerItem and hands it to refreshEvent. The item takes its values from the show, the
 * model's global state, the selected subcategory, the trailer flags and the latest watched
 * episode. The pip flag picks between a picture-in-picture event and a full video event.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForTvShow
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl

open class TvShowUseCaseDefaultStrategy(
    private val tvShowUseCase: TvShowUseCase
) {
    /**
     * latestPositionItem may be null. Then there is no saved start position unless the last URL
     * was a trailer, and the content counts as free.
     */
    open suspend fun manageUrlResult(
        result: DataResult<*>,
        show: TvShow,
        latestPositionItem: TvShowEpisode?,
        pip: Boolean,
    ) {
        // A non-success status is taken to be RequestStatus.ERROR; any other non-success status
        // makes the cast throw.
        if (result.requestStatus != RequestStatus.SUCCESS) {
            val errorData =  (result.requestStatus as RequestStatus.ERROR)
            // Connection and session errors are passed on to the master brain, and no player event
            // is built for them
            if (isConnectionError(errorData.internalError) || isNoSessionError(errorData.internalError)) {
                // Other errors are not forwarded here, and execution carries on to build the event.
                tvShowUseCase.masterBrain.onAction(BrainAction.ErrorAction(result))
                return
            }
        }

        // The two branches differ only in the event class and the poster: portrait for
        // picture-in-picture, landscape for the full player.
        val event = if (pip) {
            // mediaUrl is a nullable cast, so null data gives a null URL, while data of another
            // type throws. After a trailer URL the start position is the model's trailer position;
            // otherwise it is the episode's. isPaidContent negates isContentAvailable, and free
            // defaults to true when no episode is given.
            CommonEvent.PipVideoEvent(
                PlayerItem(
                    contentTitle = show.name,
                    mediaAnalyticId = show.id,
                    contentOpenFrom = getDataSourceNameForTvShow(
                        tvShowUseCase.model.getTvShowGlobalState().type,
                        tvShowUseCase.model.selectedSubCategory.name
                    ),
                    mediaStatisticsType = MediaStatisticsType.TvSHOW,
                    mediaUrl = result.data as TvShowUrl?,
                    isTrailer = tvShowUseCase.model.isLastRequestetUrlTrailer(),
                    startPosition = if (tvShowUseCase.model.isLastRequestetUrlTrailer()) tvShowUseCase.model.getTrailerPosition()
                    else latestPositionItem?.latestPosition,
                    isBlocked = show.isBlockedByAcl,
                    isPaidContent = !isContentAvailable(
                        latestPositionItem?.free ?: true,
                        latestPositionItem?.purchaseInfo
                    ),
                    streamType = StreamType.Vod,
                    posterUrl = show.portraitImageUrl,
                    description = show.description
                )
            )
        } else {
            // These fields must stay in step with the picture-in-picture branch above; only
            // posterUrl differs.
            CommonEvent.VideoEvent(
                PlayerItem(
                    contentTitle = show.name,
                    mediaAnalyticId = show.id,
                    contentOpenFrom = getDataSourceNameForTvShow(
                        tvShowUseCase.model.getTvShowGlobalState().type,
                        tvShowUseCase.model.selectedSubCategory.name
                    ),
                    mediaStatisticsType = MediaStatisticsType.TvSHOW,
                    mediaUrl = result.data as TvShowUrl?,
                    isTrailer = tvShowUseCase.model.isLastRequestetUrlTrailer(),
                    startPosition = if (tvShowUseCase.model.isLastRequestetUrlTrailer()) tvShowUseCase.model.getTrailerPosition()
                    else latestPositionItem?.latestPosition,
                    isBlocked = show.isBlockedByAcl,
                    isPaidContent = !isContentAvailable(
                        latestPositionItem?.free ?: true,
                        latestPositionItem?.purchaseInfo
                    ),
                    streamType = StreamType.Vod,
                    posterUrl = show.landscapeImageUrl,
                    description = show.description
                )
            )
        }
        // Sent for both branches, so callers get exactly one event per call that reaches here.
        tvShowUseCase.refreshEvent(event)
    }
}
