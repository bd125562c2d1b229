package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.entity.EpgAction
import kotlin.reflect.KFunction

/**
 * Opens the live player for the item's channel from the EPG, with all TV categories and no
 * catch-up item.
 */
class PlayLiveAction(
    private val epgItem: EpgItem,
    private val onAction: KFunction<Unit>
) : Function0<Unit> {
    /**
     * onAction must accept exactly one EpgAction argument, otherwise the cast below fails when it
     * is invoked.
     */
    override fun invoke() {
        val action = TvAction.UpdateModelAction(
            setState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType),
            categories = allTvCategory,
            channel = epgItem.tvChannel,
            catchupItem = null,
            from = NavigationItems.EPG,
            isDataLoading = false,
        )
        (onAction as (EpgAction) -> Unit).invoke(EpgAction.MoveToPlayerAction(action))
    }
}
