/*
 * Defines the closed set of actions as BrainAction subtypes of BaseAction, so a when over
 * BrainAction can be exhaustive. Data classes carry payloads compared by value, and objects are
 * payload-free singletons.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.sse.SseDataDto

sealed class BrainAction : BaseAction() {

    /**
     * from and to may be null, while globalFeatureState is always set and preSetupAction is
     * optional.
     */
    data class NavigateAction(val from: NavigationItems?, val to: NavigationItems?, val globalFeatureState: NavigationItems, val preSetupAction: Action?, val coldNavigation: Boolean) : BrainAction()
    data class ClearBulkAction(val features: List<NavigationItems>) : BrainAction()

    data class LocaleChangeAction(val string: String) : BrainAction()

    data class ThemeChangeAction(val appTheme: AppTheme, val isNeedAlwaysReset: Boolean) : BrainAction()

    object ChangeProviderAction : BrainAction()
    object LoginDoneAction : BrainAction()

    object LogoutAction : BrainAction()
    object SignRegAction : BrainAction()

    /**
     * isForceNavigation defaults to false, so callers that pass only receiver get non-forced
     * clearing.
     */
    data class PreNavigateClearing(val receiver: NavigationItems, val isForceNavigation: Boolean = false) : BrainAction()

    /**
     * preSetupAction is a var and can be replaced after construction, yet it still takes part in
     * equals and hashCode.
     */
    data class PreNavigationSetupAction(var preSetupAction: Action, val destination: NavigationItems) : BrainAction()

    data class UpdateUserInteractionAction(val isBlocked: Boolean) : BrainAction()

    /**
     * Both the callback and its return type are nullable, and lambdas compare by identity in
     * equals.
     */
    data class ReLoginAction(val onErrorResult: ((DataResult<*>) -> Unit?)?) : BrainAction()

    object ReLoginFinishedAction : BrainAction()

    data class SseAction(val sseDataDto: SseDataDto, val to: NavigationItems) : BrainAction()

    data class ErrorAction(val dataResult: DataResult<Any?>) : BrainAction()

}
