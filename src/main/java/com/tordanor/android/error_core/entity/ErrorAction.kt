package com.tordanor.android.error_core.entity

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems

/**
 * Actions of the error screen, handled by ErrorUseCase.
 */
sealed class ErrorAction : BaseAction() {
    object InitialAction : ErrorAction()
    data class OnNavigateAction(val navItem: NavigationItems) : ErrorAction()
    object LogOutAction : ErrorAction()
}
