/*
 * Sealed hierarchy of application states, each carrying the current FeatureConfig and an optional
 * AppStateConfig passed to the base constructor. LoginState and ReLoginState forward their own
 * stateConfig, ErrorState fixes it to the ERROR navigation item, and the rest pass null. Every
 * subclass except LoginState redeclares featureConfig as var, so it can be reassigned after
 * construction.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus

sealed class AppState(
    open val featureConfig: FeatureConfig?,
    open val stateConfig: AppStateConfig?
) {
    data class FeatureState(
        override var featureConfig: FeatureConfig?,
        val isApplyNavItemNeed: Boolean
    ) : AppState(featureConfig, null)

    data class ConnectionState(override var featureConfig: FeatureConfig?) : AppState(featureConfig, null)
    /**
     * oldAppState defaults to null when no earlier state is supplied.
     */
    data class MaintenanceState(override var featureConfig: FeatureConfig?, val oldAppState: AppState? = null) : AppState(featureConfig, null)
    data class LoginState(override val featureConfig: FeatureConfig?, val isAfterLogout: Boolean, override val stateConfig: AppStateConfig, val isNeedClearAfterSuccess: Boolean) : AppState(featureConfig, stateConfig)
    data class ErrorState(override var featureConfig: FeatureConfig?, val requestStatus: RequestStatus.ERROR) : AppState(featureConfig, AppStateConfig(NavigationItems.ERROR, null))
    /**
     * futureFeatureConfig is held apart from the current featureConfig, so both coexist in one
     * state.
     */
    data class PreNavigateState(override var featureConfig: FeatureConfig?, val futureFeatureConfig: FeatureConfig?) : AppState(featureConfig, null)
    data class ReLoginState(override var featureConfig: FeatureConfig?, val futureFeatureConfig: FeatureConfig?, override val stateConfig: AppStateConfig?) : AppState(featureConfig, stateConfig)
}
