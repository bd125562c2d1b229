/*
 * Steps through the shared programme list in order, finding the current programme's position by id
 * and either selecting the next one or navigating to main with CATCH_UP_PLAYER.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState.Content

// Selects the programme after the current one, or leaves the player after the last one.
class SelectNextProgramOrBack(
    private val onAction: (action: CatchupAction) -> Unit,
    private val uiState: MutableState<Content>
) : (Boolean) -> Unit {

    override fun invoke(ended: Boolean) {
        val programmes = uiState.value.programs
        // For example, with three programmes, index 1 selects index 2 and index 2 navigates away;
        // an empty list gives -1, equal to lastIndex, so it also navigates away.
        val currentIndex = programmes.indexOfFirst { uiState.value.selectedProgram.id == it.id }
        if (currentIndex != programmes.lastIndex) {
            val newProgram = programmes[currentIndex + 1]
            onAction(CatchupAction.SelectProgramAction(newProgram))
        } else {
            onAction(CatchupAction.GoToMain(NavigationItems.CATCH_UP_PLAYER))
        }
    }
}
