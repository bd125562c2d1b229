/*
 * Dispatches main-frame actions as an extension of MainFrameUseCase, working on its shared
 * mainFrame, masterBrain, repositories and lazily created engines. PreStartAction builds the
 * engines and starts data loading. StartAction then either re-announces a login or error state or
 * validates connection and session. ColdNavigationAction asks masterBrain to clear target screens
 * before installing a new FeatureConfig. Actions matching no branch do nothing.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.LOGIN_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.maintenance.MaintenanceEngine
import com.tordanor.android.base_core.domain.main_frame.MainFrameHelperKt.isFeatureEnable
import com.tordanor.android.base_core.qa.SPlog

internal suspend fun MainFrameUseCase.processAction(action: Action) {
    when (action) {
        is MainFrameAction.RestoreSessionSmooth -> refreshSessionIfNeeded(true, null, false, true)
        is MainFrameAction.ColdNavigationAction -> {
            SPlog.d("MainFrame_Core", " MainFrameUseCase cold navigation for ${action.navigationItems}")
            // Navigation proceeds only to a different destination while navigation is enabled.
            // Repeating the current item falls to the else branch, where only a forced navigation
            // triggers clearing.
            if (mainFrame.domainState.featureConfig?.currentNavigationDestination != action.navigationItems && isNavigationEnable()) {
                // both checks are always evaluated
                val isEnable = isFeatureEnable(action.navigationItems, repository) and (if (action.navigationItems == NavigationItems.TV_PLAYER) !isTvChannelRepositoryEmpty() else true)
                // A disabled feature, or TV_PLAYER with an empty channel repository, ends the
                // action with no state change.
                if (isEnable) {
                    SPlog.d("MainFrame_Core", " MainFrameUseCase cold navigation enable for ${action.navigationItems}")
                    PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
                    // On non-box devices, entering VOD also clears the TV show and movie screens
                    // before the target itself is cleared.
                    if (action.navigationItems == NavigationItems.VOD && !AppConfigProvider.config.isTvBox) {
                        masterBrain.onAction(BrainAction.PreNavigateClearing(NavigationItems.TV_SHOW))
                        masterBrain.onAction(BrainAction.PreNavigateClearing(NavigationItems.MOVIE_MAIN))
                    }
                    masterBrain.onAction(BrainAction.PreNavigateClearing(action.navigationItems))
                    mainFrame.setIsMenuNeedShowByDefault(action.isNavVisibleByDefault)
                    // Example: going from HOME to VOD gives previous HOME, current VOD, and the
                    // global item that getFeatureGlobalItem returns for VOD.
                    val newFeatureConfig = FeatureConfig(
                            previousNavigationDestination = mainFrame.domainState.featureConfig?.currentNavigationDestination,
                            currentNavigationDestination = action.navigationItems,
                            globalDestination = getFeatureGlobalItem(action.navigationItems))
                    setupPreNavigateState(newFeatureConfig)
                }
            } else {
                if (action.isForceNavigation && isNavigationEnable()) {
                    masterBrain.onAction(BrainAction.PreNavigateClearing(receiver = action.navigationItems, isForceNavigation = true))
                }
            }
        }
        is MainFrameAction.StartAction -> {
            // Login and error states are only re-announced, with the menu shown by default and
            // navigation hidden. Every other state runs connection and session validation.
            if (mainFrame.domainState is AppState.ErrorState || mainFrame.domainState is AppState.LoginState) {
                mainFrame.setIsMenuNeedShowByDefault(true)
                mainFrame.isNavigationCanBeShow = false
                refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))
            } else {
                validateConnectionAndSession()
            }
        }
        is MainFrameAction.StartDefaultChannelAction -> {
            val defaultChannelId = AppConfigProvider.config.startChannelId
            startTVChannel(defaultChannelId, false)
        }
        is MainFrameAction.RetrieveInitialLogicAction -> mainFrame.isNeedSimulateCleanStart = true
        is MainFrameAction.PreStartAction -> {
            // Both engines are created once and reused on repeated PreStartAction calls. initData,
            // the tvRepository load and PrepareEvent still run each time.
            if (maintenanceEngine == null) {
                maintenanceEngine = MaintenanceEngine(repository, maintenanceRepository)
            }
            if (connectionEngine == null) {
                connectionEngine = ConnectionEngine(repository) {
                    // A false connection status moves the app to the no-internet error state.
                    if (it == false) {
                        setupErrorState(DataResult.error<Any>(internalError = InternalErrorResult.NO_INTERNET_CONNECTION))
                    } else {
                        mainFrame.isLoginCompleted()
                        // The login flow restarts when the current or internal destination is in
                        // LOGIN_GROUP or login is incomplete. Otherwise relogin restores the
                        // current feature config.
                        if (mainFrame.domainState.featureConfig?.currentNavigationDestination in LOGIN_GROUP ||
                                mainFrame.domainState.stateConfig?.internalNavigationDestination in LOGIN_GROUP ||
                                !mainFrame.isLoginCompleted()) {
                            masterBrain.onAction(BrainAction.PreNavigationSetupAction(LoginAction.UpdateModelAction(NavigationItems.LOGIN_BEGIN, NavigationItems.HOME), NavigationItems.LOGIN))
                            setupLoginState(true, keepLoginCompleted = false, isReLogin = false)
                        } else {
                            setupReLoginState(mainFrame.domainState.featureConfig)
                        }
                    }
                }
            }
            maintenanceEngine?.initData(defaultScope, maintenanceListener, isTvBox = AppConfigProvider.config.isTvBox)
            tvRepository.initData(defaultScope)
            // Observers receive the connection engine through PrepareEvent once loading has been
            // started.
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.PrepareEvent(connectionEngine)))
        }
        is CommonAction.ExternalAction -> processExternalAction(action)
    }
}
