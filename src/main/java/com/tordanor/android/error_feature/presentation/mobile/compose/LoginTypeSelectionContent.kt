/*
 * Wraps the login type selection inputs in an object whose composable invoke draws the screen
 * later. The two visibility flags, three callbacks, social login data, Facebook callback manager
 * and token tracker are stored unchanged.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.tordanor.android.base_core.domain.login.SocialLoginDto

import okio.Okio

import kotlin.reflect.KFunction

class LoginTypeSelectionContent(
    private val onTryAgainClick: () -> Unit,
    private val onChangePidClick: () -> Unit,
    private val announcement: () -> Unit,
    private val isChangePidVisible: Boolean,
    private val dto: SocialLoginDto,
    private val manager: CallbackManager,
    private val tracker: AccessTokenTracker,
    private val function: KFunction<Unit>,
    private val isTryAgainVisible: Boolean
) {
    @Composable
    operator fun invoke() {
        // All nine stored values pass through to Okio.LoginTypeSelectionScreen in their
        // constructor order, with nothing added or checked.
        Okio.LoginTypeSelectionScreen(
            onTryAgainClick,
            onChangePidClick,
            announcement,
            isChangePidVisible,
            dto,
            manager,
            tracker,
            function,
            isTryAgainVisible
        )
    }
}
