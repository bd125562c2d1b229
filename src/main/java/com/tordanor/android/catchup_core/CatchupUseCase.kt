package com.tordanor.android.catchup_core

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.getDataSourceNameForCatchup
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CatchupUseCase : BaseUseCase(), FrameModelStateService<CatchupModel> {

    /**
     * This service never exposes a model, and updates to it are ignored.
     */
    override fun getStateServiceModel(): CatchupModel? {
        return null
    }

    override fun updateStateServiceModel(model: CatchupModel) {
    }

    private var catchupScope: CoroutineScope? = null

    fun setScope(coroutineScope: CoroutineScope) {
        catchupScope = coroutineScope
    }

    fun getCatchupInfo(categoryId: Int, exportId: Int) {
        // Does nothing until setScope has been called, so no OnCatchupInfo event is sent.
        catchupScope?.launch {
            val catchupInfo = catchupRepository.getCatchUpData(categoryId, exportId)
            model.catchupInfo = catchupInfo
            refreshEvent(CommonEvent.OnCatchupInfo(catchupInfo))
        }
    }

    suspend fun getCatchupProgrammeUrl(
        categoryId: Int,
        channelId: Int,
        channelName: String?,
        programme: CatchupProgramme,
        streamType: StreamType
    ) {
        val catchup: Catchup
        // Vod and CatchUp build a one-programme catchup from the arguments, so no catchup info
        // needs to be loaded first. The asset is not free and has no purchase info.
        catchup = if (streamType == StreamType.Vod || streamType == StreamType.CatchUp) {
            Catchup(
                CatchupAsset(id = categoryId, name = channelName, logoUrl = "", free = false, purchaseInfo = null, canPlay = true, locked = false, isBlockedByAcl = false),
                listOf(programme)
            )
        } else {
            // For other stream types, model.catchupInfo must already hold a catchup for channelId;
            // otherwise this line throws.
            model.catchupInfo?.catchup?.filter { it.catchupChannel.id == channelId }?.get(0) as Catchup
        }

        // FUTURE programmes leave the current selection untouched and request no URL.
        if (programme.type != CatchupProgrammeType.FUTURE) {
            model.selectedCatchup = catchup
            model.selectedProgramme = programme
            model.selectedStreamType = streamType

            model.selectedCatchup?.let { defaultStrategy.manageCatchupProgrammesUrlResult(catchupRepository.getCatchupProgrammeUrl(it.catchupChannel.id, programme.programmeId), it) }
        }
    }

    private val defaultStrategy = object {
        suspend fun manageCatchupProgrammesUrlResult(result: DataResult, catchup: Catchup) {
            if (result.requestStatus is RequestStatus.ERROR) {
                val errorReq = result.requestStatus as RequestStatus.ERROR
                // Only connection and no-session errors go to masterBrain; other errors are not
                // reported here.
                if (isConnectionError(errorReq.internalError)
                    || isNoSessionError(errorReq.internalError)) {
                    masterBrain.onAction(BrainAction.ErrorAction(result))
                }
            }
            // Reached after an error too. Then data may be null, and the event carries a null URL
            // and source id.
            val catchUpUrl: CatchUpUrl? = result.data as CatchUpUrl?
            val eventVideoType =
                    PlayerItem(
                    contentID = catchup.catchupChannel.name ?: "",
                    contentName = model.selectedProgramme?.name ?: "",
                    userAgent = getDataSourceNameForCatchup(SourceDataType.DefaultType, ""),
                    sourceUrl =  catchUpUrl,
                    sourceID = (result.data as CatchUpUrl?)?.id,
                    mediaStatisticsType = MediaStatisticsType.CATCHUP,
                        isLocked = catchup.catchupChannel.locked && !PinCodeLockedUtils.isLockedChannelEnable(catchup.catchupChannel.id),
                        isBlockedByAcl = catchup.catchupChannel.isBlockedByAcl,
                        isContentNotAvailable = !isContentAvailable(catchup.catchupChannel.free, catchup.catchupChannel.purchaseInfo),
                        streamType = StreamType.Vod,
                        channelUrl = catchup.catchupChannel.logoUrl
                )
            refreshEvent(CommonEvent.VideoEvent(eventVideoType))
        }
    }
}
