/*
 * Turns a view model and a classId into one callback that either reads the current UI state or
 * sends a fixed action.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel

class MobileErrorUiStateAction(private val viewModel: MobileErrorViewModel, private val classId: Int) : () -> Any {
    override fun invoke(): Any {
        // Each call reads uiState at that moment. Other classIds return Unit, which is why the
        // result type is Any.
        return if (classId == 0) viewModel.uiState.value
        else performAction()
    }

    private fun performAction() {
        // Examples: 1 opens credential selection, 2 opens PID change and 3 logs out. Any other
        // value, such as 7 or -1, goes to login begin.
        when (classId) {
            1 -> viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_SELECT_CREDENTIAL))
            2 -> viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_CHANGE_PID))
            3 -> viewModel.onAction(ErrorAction.LogOutAction)
            else -> viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_BEGIN))
        }
    }
}
