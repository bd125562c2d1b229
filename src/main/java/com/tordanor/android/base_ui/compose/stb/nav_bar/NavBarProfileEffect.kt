package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_ui.compose.common.saveRequest

class NavBarProfileEffect(
    private val profileName: MutableState<String>,
    private val config: AppConfig,
    private val navState: State<NavBarState>,
    private val classId: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Both variants behave the same way. While the bar is focused, the profile name resets to the
     * configured default, and focus returns to the recorded selected item if there is one (a requester of the items that
     * the hidden bar left is not attached: saveRequest, and the item drawn anew records its own and takes the focus).
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (classId) {
            0 -> {

                if (navState.value.isFocused) {
                    profileName.value = config.authData.defaultProfileName.orEmpty()
                    navState.value.barItemSelectedRequester?.saveRequest()
                }
            }

            else -> {
                if (navState.value.isFocused) {
                    profileName.value = config.authData.defaultProfileName.orEmpty()
                    navState.value.barItemSelectedRequester?.saveRequest()
                }
            }
        }



        // Disposal leaves profileName and focus as they are.
        return scope.onDispose { }
    }
}
