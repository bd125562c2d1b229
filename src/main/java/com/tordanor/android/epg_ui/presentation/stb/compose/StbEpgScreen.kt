/*
 * Chooses the guide's main view from the view model's UI state: the content, a skeleton while
 * loading, or the no-content view, and nothing for any other state. Around that view the screen
 * keeps the nav bar visible, shows the logo only with content, shows the unavailable-content popup
 * from the view model's special events, and handles back through the nav bar reset.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

@Composable
fun StbEpgScreen(epgViewModel: StbEpgViewModel, mediaViewModel: StbMediaViewModel) {
    // Remembered per view model, so the same function reference is passed down across
    // recompositions.
    val onAction = remember(epgViewModel) { epgViewModel::onAction }
    // Readers of state recompose only when the view model's UI state value changes.
    val state = remember { derivedStateOf { epgViewModel.uiState.value } }
    val navBarController = LocalNavBarController.current
    // The guide is a main screen: the nav bar stays visible, and back goes to it.
    navBarController.updateBarDefaultVisibility(true)

    when (val currentState = state.value) {
        is EpgMainUiState.Content -> StbEpgScreenContent(epgViewModel, mediaViewModel, currentState, onAction)
        EpgMainUiState.Loading.INSTANCE -> StbSkeletonBaseMainScreen()
        EpgMainUiState.Empty.INSTANCE -> StbNoContentDefault()
        else -> {}
    }

    LocalStbLogoController.current.updateLogoVisibility(state.value is EpgMainUiState.Content)

    StbUnAvailableContentPopupDialog(specialEventFlow = remember(epgViewModel) { epgViewModel::linkSpecialEventSharedFlow })

    BackHandler(enabled = true, onBack = remember(navBarController) { StbEpgScreenNavBarReset(navBarController, 0) })
}
