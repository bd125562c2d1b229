/*
 * Declares the closed set of actions that can be sent into the main frame domain, each a
 * BaseAction subtype; only ColdNavigationAction carries data.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems

sealed class MainFrameAction : BaseAction() {
    object PreStartAction : MainFrameAction()

    object StartAction : MainFrameAction()

    /**
     * When callers pass only the items, the navigation is visible by default and not forced.
     */
    data class ColdNavigationAction(
        val navigationItems: NavigationItems,
        val isNavVisibleByDefault: Boolean = true,
        val isForceNavigation: Boolean = false
    ) : MainFrameAction()

    object StartDefaultChannelAction : MainFrameAction()

    object BackAction : MainFrameAction()

    object RetrieveInitialLogicAction : MainFrameAction()

    object RestoreSessionSmooth : MainFrameAction()
}
