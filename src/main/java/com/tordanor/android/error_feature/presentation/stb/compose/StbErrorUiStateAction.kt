/*
 * Wraps StbErrorViewModel as a no-argument function whose behaviour depends on classId. A classId
 * of 0 returns the view model's current UI state cast to ErrorUiModel. Any other value sends
 * exactly one navigation or logout action to the view model and returns Unit.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.error_feature.presentation.stb.StbErrorViewModel

class StbErrorUiStateAction(
    private val viewModel: StbErrorViewModel,
    // 0 reads the UI state; other values trigger a navigation or logout action.
    private val classId: Int,
) : () -> Any? {

    override fun invoke(): Any {
        if (classId == 0) return (viewModel.uiState.value as ErrorUiModel)

        navigate()

        return Unit
    }

    private fun navigate() {
        when (classId) {
            1 -> {
                viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_SELECT_CREDENTIAL))
            }

            2 -> {
                // With classId 2, the PIN change route is used when only PIN login is available,
                // and the PID change route otherwise.
                val route = if (AppConfigProvider.config.isOnlyPinLoginAvailable) NavigationItems.LOGIN_CHANGE_PIN else NavigationItems.LOGIN_CHANGE_PID
                viewModel.onAction(ErrorAction.OnNavigateAction(route))
            }

            3 -> {
                viewModel.onAction(ErrorAction.LogOutAction)
            }

            else -> {
                viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_BEGIN))
            }
        }
    }
}
