/*
 * Keeps the top bar state in a Compose MutableState, exposed read-only as topBarState so
 * composables reading it recompose when it is replaced. Params arrive from an optional StateFlow
 * collected in the given scope, while visibility and logo are set through updateBarVisibility.
 * That method reads the current params, so its result depends on what the flow has delivered so
 * far. Each update copies the whole state and writes it only when the relevant field differs.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kotlin.reflect.KProperty0

class TopAppBarController(
    topBarParamsFunc: KProperty0<StateFlow<CustomTopBarParams>?>?,
    scope: CoroutineScope?
) {
    /**
     * Starts hidden on LOGIN with no items, and the logo is read from config once here.
     */
    private val _topBarState: MutableState<CustomTopBarState> = mutableStateOf(
        value = CustomTopBarState(
            params = CustomTopBarParams(persistentListOf<TopBarItem>(), NavigationItems.LOGIN),
            isVisible = false,
            logoUrl = getAppLogo()
        )
    )
    val topBarState: State<CustomTopBarState> = _topBarState

    init {
        // With a null scope, property or flow nothing is collected, so params keep their initial
        // value.
        scope?.launch {
            topBarParamsFunc?.get()?.collect {
                updateTopBarParams(it)
            }
        }
    }

    private fun updateTopBarParams(input: CustomTopBarParams) {
        if (input != topBarState.value.params) {
            _topBarState.value = _topBarState.value.copy(params = input)
        }
    }

        fun updateBarVisibility(value: Boolean) {
            val controller = this
            // Only a change in the requested visibility triggers a write, so a logo config change
            // alone is not applied until visibility flips.
            if (value != controller._topBarState.value.isVisible) {
                if (controller._topBarState.value.params.selected == NavigationItems.HOME) {
                    // On Home the bar stays hidden and keeps the app logo even when the logo is disabled
                    val appConfig = AppConfigProvider.config
                    controller._topBarState.value =
                        controller._topBarState.value.copy(
                            isVisible = false,
                            logoUrl = appConfig.packageAppIconUrl
                                ?: appConfig.getBackgroundAppLogoId(appConfig.selectedAppTheme)
                        )
                } else {
                    controller._topBarState.value =
                        controller._topBarState.value.copy(isVisible = value, logoUrl = getAppLogo())
                }
            }
        }

    companion object {
        /**
         * Returns null whenever isAppLogoEnable is false, otherwise the package icon URL, falling
         * back to the theme's background logo.
         */
        fun getAppLogo(): Any? {
            val appConfig = AppConfigProvider.config
            if (appConfig.isAppLogoEnable) {
                return appConfig.packageAppIconUrl ?: appConfig.getBackgroundAppLogoId(appConfig.selectedAppTheme)
            } else {
                return null
            }
        }
    }
}
