/*
 * Adapts media info engine callbacks to TvUseCase, acting only while the global TV state is
 * PLAYER. Setup may switch to live mode, then loads the channel URL. The state-change callback
 * switches to live mode, and the continue check asks the repository whether rewind access still
 * holds.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngineListener
import com.tordanor.android.base_core.domain.tv_core.TvModel.GlobalTvModelState

class MediaInfoEngineListenerImpl(
    private val tvUseCase: TvUseCase,
) : BaseMediaInfoEngineListener {
    override suspend fun onSetupMediaEnvironment(
        categoryId: Int?,
        chanelId: Long,
        isPinProtected: Boolean,
        epgUuid: String,
        isFavorite: Boolean,
        isBlocked: Boolean,
        isPaidItem: Boolean,
        isNeedRewindUrl: Boolean,
    ) {
        // Outside player state the callback does nothing, so no URL load or mode change happens.
        if (tvUseCase.model.globalTvState !is GlobalTvModelState.PLAYER) return

        // A blocked channel without pin protection is put into live mode before its URL loads. A
        // pin-protected blocked channel skips this.
        if (!isPinProtected && isBlocked) tvUseCase.setupLiveMod()
        tvUseCase.loadTvUrl(
            categoryId,
            chanelId,
            isPinProtected,
            epgUuid,
            isFavorite,
            isPaidItem,
            isNeedRewindUrl,
        )
    }

    override suspend fun onContinueUrlLogic(osdType: String, epgUid: String): Boolean {
        return try {
            // Only data exactly equal to true counts. Null data or any thrown Exception gives
            // false.
            tvUseCase.tVRepository.continueRewindTVUrlAccessibility(osdType, epgUid).data == true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun onChangeStateToLive() {
        if (tvUseCase.model.globalTvState is GlobalTvModelState.PLAYER) tvUseCase.setupLiveMod()
    }
}
