/*
 * Closed set of player actions under BaseAction; because the class is sealed, a when over
 * TvPlayerAction can cover every case without an else branch.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseAction

sealed class TvPlayerAction : BaseAction() {
    /**
     * Carries no data, so one shared instance serves every use.
     */
    object SelectLiveModeAction : TvPlayerAction()

    data class SelectRewindModeAction(
        val isNeedActivateMode: Boolean,
        val isNeedRequestLiveUrl: Boolean,
        val initialRewindTime: Long?
    ) : TvPlayerAction()

    data class UpdateWatchedDataAction(
        val isStartPlaying: Boolean
    ) :
        TvPlayerAction()

    object SelectSmartCatchupModeAction : TvPlayerAction()

    object RequestUrlAction : TvPlayerAction()
}
