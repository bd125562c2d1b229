/*
 * Turns a finished TV URL request into a playback event. Invoke first forwards connection and
 * no-session errors to the master brain. It then builds a PlayerItem from the result data, the use
 * case's current model (state type, selected category and channel logo) and its media info engine
 * (offset and rewind type). Last, it emits that item as a VideoEvent through refreshEvent. The
 * result arrives in a Ref wrapper and is read through its element field.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForTv
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl

import kotlin.jvm.internal.Ref

class LoadTvUrlLambda(
    private val result: Ref.ObjectRef<out DataResult<TVUrl?>>,
    private val tvUseCase: TvUseCase,
    private val isLocked: Boolean,
    private val name: String?,
    private val channelId: Int?,
    private val isNeedRewindUrl: Boolean,
    private val isBlocked: Boolean,
    private val isPaidItem: Boolean,
) {
    suspend operator fun invoke() {
        val requestStatus = result.element.requestStatus
        // Only connection and no-session errors reach the master brain. Other errors fall through,
        // and a PlayerItem is still built and emitted with a possibly null mediaUrl.
        if (requestStatus !is RequestStatus.SUCCESS && requestStatus is RequestStatus.ERROR) {
            if (isConnectionError((result.element.requestStatus as RequestStatus.ERROR).internalError) ||
                isNoSessionError((result.element.requestStatus as RequestStatus.ERROR).internalError)
            ) tvUseCase.masterBrain.onAction(BrainAction.ErrorAction(result.element))
        }

        val tvUrl = result.element.data
        val dataSourceName = getDataSourceNameForTv(tvUseCase.model.globalTvState.type,
            tvUseCase.model.selectedCategory.name)

        val mediaStatisticsType =
            MediaStatisticsType.TV
        // The item is pin-locked only when the channel is locked and PinCodeLockedUtils does not
        // report it enabled. A null URL is checked as id -1. With isLocked false the result is
        // always false.
        val isPinLocked = if (isLocked) !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(tvUrl?.id ?: -1) else false
        val streamType = StreamType.Live

        val playerItem = PlayerItem(
            contentTitle = name,
            contentOpenFrom = dataSourceName,
            mediaUrl = tvUrl,
            mediaAnalyticId = channelId,
            mediaStatisticsType = mediaStatisticsType,
            isLocked = isPinLocked,
            isRewind = isNeedRewindUrl,
            offset = tvUseCase.mediaInfoEngine.offsetValue,
            isOldRewindType = tvUseCase.mediaInfoEngine.isOldRewindType(),
            isBlocked = isBlocked,
            isPaidContent = isPaidItem,
            streamType = streamType,
            posterUrl = tvUseCase.model.selectedChannelItem?.channel?.logoUrl
        )

        // The event is sent on every path, including after an error was forwarded above.
        tvUseCase.refreshEvent(CommonEvent.VideoEvent(playerItem))
    }
}
