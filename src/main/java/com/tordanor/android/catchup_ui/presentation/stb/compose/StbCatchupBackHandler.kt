/*
 * Decides what the back key does from the current catch-up UI state. The State value is read at
 * the moment of each press, not when the handler is built.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose

import androidx.compose.runtime.State
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import com.tordanor.android.catchup_ui.presentation.common.CatchupMainUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiState
import kotlin.reflect.KFunction

// On the main screen back shows the nav bar; elsewhere it goes back and hides it
internal class StbCatchupBackHandler(
    private val uiStateDelegate: State<CatchupUiState>,
    private val navBarController: NavBarController,
    private val onAction: KFunction<Unit>,
) : () -> Unit {
    override fun invoke() {
        if (uiStateDelegate.value is CatchupMainUiState) {
            navBarController.updateNavBarState(true)
        } else {
            (onAction as (CatchupAction) -> Unit).invoke(CatchupAction.OnBack)
            navBarController.updateNavBarState(false, null, null)
        }
    }
}
