/*
 * Builds the action that opens the player in live mode on the clicked channel and hands it to the
 * EPG action callback.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.entity.EpgAction

/**
 * Implements () -> Unit, so an instance can be passed wherever a no-argument callback is expected.
 */
internal class MobileEpgChannelPreviewPlayLiveAction(
    private val onAction: (EpgAction) -> Unit,
    private val clickedEpgItem: MutableState<EpgItem>,
) : () -> Unit {

    override operator fun invoke() {
        // Wraps a TV model update (live player, default source type, allTvCategory, the clicked
        // channel, EPG navigation item) in a move-to-player action, reading the channel from the
        // state at invocation time.
        onAction.invoke(
            EpgAction.MoveToPlayerAction(
                TvAction.UpdateModelAction(
                    TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType),
                    allTvCategory,
                    clickedEpgItem.value.tvChannel,
                    null,
                    NavigationItems.EPG,
                    false,
                )
            )
        )
    }
}
