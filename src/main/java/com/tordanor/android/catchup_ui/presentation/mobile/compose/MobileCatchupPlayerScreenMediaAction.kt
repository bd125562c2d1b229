/*
 * Turns player media buttons into catchup actions. Next and Prev ask CoilLoader for a program from
 * the current ui state's list, relative to the selected program, and dispatch a selection of it.
 * Live dispatches the live action, and any other media action is ignored.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.media_ui.compose.MediaAction

internal class MobileCatchupPlayerScreenMediaAction(
    private val onAction: (action: Action) -> Unit,
    private val uiState: MutableState<CatchupPlayerUiState.Content>
) : (MediaAction) -> Unit {

    override operator fun invoke(action: MediaAction) {
        if (action == MediaAction.Next) {
            // uiState.value is read at call time, so the choice uses the latest synced state; true
            // is passed for Next and false for Prev.
            val getNewItemForSelect = CoilLoader.getNewItemForSelect(uiState.value.selectedProgram,true,uiState.value.programs)
            // Nothing is dispatched when no program is returned or it has the same id as the
            // current selection, so a re-selection of the same program is never sent.
            if (getNewItemForSelect == null || getNewItemForSelect.id == uiState.value.selectedProgram.id) return
            onAction(CatchupAction.SelectProgramAction(getNewItemForSelect))
        } else if (action == MediaAction.Prev) {
            val getNewItemForSelect = CoilLoader.getNewItemForSelect(uiState.value.selectedProgram,false,uiState.value.programs)
            if (getNewItemForSelect == null || getNewItemForSelect.id == uiState.value.selectedProgram.id) return
            onAction(CatchupAction.SelectProgramAction(getNewItemForSelect))
        } else if (action == MediaAction.Live) {
            onAction(CatchupAction.Live)
        }
    }
}
