/*
 * Connects maintenance-engine callbacks to MainFrameUseCase. onStart switches to the maintenance
 * state and clears cached TV show, movie and VOD data through masterBrain. onFailed moves to the
 * error state with the failing result. onFinished resumes either the post-login setup or the
 * feature configuration, passing the success flag on.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.maintenance.MaintenanceListener
import com.tordanor.android.base_core.qa.SPlog

class MainFrameMaintenanceListener(private val mainFrameUseCase: MainFrameUseCase) : MaintenanceListener {

    override suspend fun onFailed(result: DataResult<out Any?>) {
        SPlog.d("MainFrame_Core", " MainFrameUseCase failed maintenance")
        mainFrameUseCase.setupErrorState(result)
    }

    override suspend fun onFinished(isSuccess: Boolean) {
        SPlog.d("MainFrame_Core", " MainFrameUseCase finished maintenance")
        // The safe cast yields null outside the maintenance state, which leaves
        // isNeedSimulateCleanStart alone to decide the branch.
        val domainState = mainFrameUseCase.mainFrame.domainState as? AppState.MaintenanceState
        // Post-login setup runs when maintenance interrupted a login state or
        // RetrieveInitialLogicAction requested a clean start. The flag is cleared first, so a
        // later maintenance pass takes the feature-config branch.
        if (domainState?.oldAppState is AppState.LoginState || mainFrameUseCase.mainFrame.isNeedSimulateCleanStart) {
            mainFrameUseCase.mainFrame.isNeedSimulateCleanStart = false
            mainFrameUseCase.setupFirstAppStateAfterLogin(isSuccess)
        } else {
            mainFrameUseCase.setupFeatureConfigAfterMaintenance(isSuccess)
        }
    }

    override suspend fun onStart() {
        SPlog.d("MainFrame_Core", " MainFrameUseCase start maintenance")
        mainFrameUseCase.setupMaintenanceState()
        mainFrameUseCase.masterBrain.onAction(BrainAction.ClearBulkAction(listOf(NavigationItems.TV_SHOW, NavigationItems.MOVIE_MAIN, NavigationItems.VOD)))
        mainFrameUseCase.masterBrain.onAction(BrainAction.ClearBulkAction(listOf(NavigationItems.TV_SHOW, NavigationItems.MOVIE_MAIN, NavigationItems.VOD)))
    }
}
