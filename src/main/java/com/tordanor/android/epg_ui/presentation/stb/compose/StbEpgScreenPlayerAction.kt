/*
 * Builds the handler that moves the EPG screen to the live player for the dialog's channel. It
 * wraps a TvAction.UpdateModelAction in PLAYER state, with LIVE mode and the default source type,
 * in EpgAction.MoveToPlayerAction and passes it to onAction.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.program_guide.screens.StbEpgDialogData

internal class StbEpgScreenPlayerAction(
    val data: StbEpgDialogData,
    val onAction: (EpgAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Unlike the catchup handler this always fires, and it passes allTvCategory as the
        // category, a null fourth argument and NavigationItems.EPG.
        onAction.invoke(
            EpgAction.MoveToPlayerAction(
                TvAction.UpdateModelAction(
                    TvModel.GlobalTvModelState.PLAYER(
                        TvModel.PlayerModState.LIVE,
                        SourceDataType.DefaultType
                    ),
                    allTvCategory,
                    data.epgItem.tvChannel,
                    null,
                    NavigationItems.EPG,
                    false
                )
            )
        )
    }
}
