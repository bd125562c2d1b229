/*
 * Keeps the grid's focus-visible flag in line with Compose focus, counting either its own or a
 * child's focus as focused, and acts only when the two differ: gaining focus goes through
 * updateFocusItem, while losing it just copies the global state with isFocusVisible cleared.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.ui.focus.FocusState

import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController

class ProgramGuideFocusHandler(
    private val controller: EpgGridController,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        val isFocused = state.isFocused || state.hasFocus
        val globalEpgState = controller.globalEpgState
        if (isFocused != globalEpgState.value.isFocusVisible) {
            if (isFocused) {
                controller.updateFocusItem(isFocused)
            } else {
                controller._globalEpgState.value =
                    globalEpgState.value.copy(
                        isFocusVisible = isFocused,
                    )
            }
        }
    }
}
