/*
 * Builds a live-player model update for the channel of the given EpgItem, in the all-TV category
 * with NavigationItems.EPG. Each time it is invoked, it sends the update through onAction as a
 * MoveToPlayerAction.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.entity.EpgAction

class PlayLiveAction(
    private val epgItem: EpgItem,
    private val onAction: (EpgAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val action = TvAction.UpdateModelAction(
            TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType),
            allTvCategory,
            epgItem.tvChannel,
            null,
            NavigationItems.EPG,
            false,
        )
        onAction(EpgAction.MoveToPlayerAction(action))
    }
}
