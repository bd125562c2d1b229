package com.tordanor.android.catchup_ui.presentation.stb.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.catchup_ui.presentation.common.CatchupMainUiState
import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel

@Composable
fun StbCatchupScreen(catchupViewModel: StbCatchupViewModel) {
    val onAction = remember(catchupViewModel) { catchupViewModel.useCase::onAction }
    val state = remember { derivedStateOf { catchupViewModel.uiState.value } }
    val navBarController = LocalNavBarController.current
    navBarController.updateBarDefaultVisibility(state.value is CatchupMainUiState)

    when (val currentState = state.value) {
        CatchupMainUiState.Empty.INSTANCE -> StbNoContentDefault()
        else -> {}
    }

    LocalStbLogoController.current.updateLogoVisibility(state.value is CatchupMainUiState.Content)

    StbUnAvailableContentPopupDialog(specialEventFlow = remember(catchupViewModel) { catchupViewModel::linkSpecialEventSharedFlow })

    BackHandler(enabled = true, onBack = remember(navBarController) { StbCatchupBackHandler(state, navBarController, onAction) })
}
