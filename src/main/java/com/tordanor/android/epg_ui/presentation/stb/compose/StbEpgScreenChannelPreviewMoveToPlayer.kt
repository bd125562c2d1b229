/*
 * Builds a request to switch to the live player for the previewed channel and passes it to the EPG
 * action callback.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.State
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.entity.EpgAction

internal class StbEpgScreenChannelPreviewMoveToPlayer(private val onEpgAction: (EpgAction) -> Unit, private val epgItemDelegate: State<EpgItem?>) : Function0<Unit> {

    override fun invoke() {
        // The model asks for live player mode with the default source type and the all-TV
        // category, with EPG as the navigation item. The channel is read from the delegate when
        // invoke runs and is null when no item is previewed.
        val updateModelAction = TvAction.UpdateModelAction(
            TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType),
            allTvCategory,
            epgItemDelegate.value?.tvChannel,
            null,
            NavigationItems.EPG,
            false
        )
        // The TV update is wrapped in MoveToPlayerAction, so it goes through the EPG action
        // handler and not a TvAction callback.
        onEpgAction.invoke(EpgAction.MoveToPlayerAction(updateModelAction))
    }
}
