/*
 * Turns player media buttons into catchup actions: Next and Prev choose a neighbouring programme
 * from the current Content state and ask for it to be selected, Live is forwarded as is, and any
 * other action is ignored.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState.Content
import com.tordanor.media_ui.compose.MediaAction

class MediaActionHandler(
    private val onAction: (action: CatchupAction) -> Unit,
    private val uiState: MutableState<Content>
) : (MediaAction) -> Unit {

    override fun invoke(action: MediaAction) {
        if (action == MediaAction.Next) {
            // The current selection, the direction flag (true here for forward) and the full
            // programme list are read fresh from uiState on each press.
            val newProgram = getNewItemForSelect(uiState.value.selectedProgram, true, uiState.value.programs)
            // Nothing is sent when no programme comes back or it has the same id as the one
            // already selected, so the playing programme is never reselected.
            if (newProgram != null && newProgram.id != uiState.value.selectedProgram.id) {
                onAction(CatchupAction.SelectProgramAction(newProgram))
            }

        } else if (action == MediaAction.Prev) {
            // Same lookup as Next but with false, for the backward direction.
            val newProgram = getNewItemForSelect(uiState.value.selectedProgram, false, uiState.value.programs)
            if (newProgram != null && newProgram.id != uiState.value.selectedProgram.id) {
                onAction(CatchupAction.SelectProgramAction(newProgram))
            }

        } else if (action == MediaAction.Live) {
            onAction(CatchupAction.Live)
        }
    }
}
