/*
 * Builds a sign-in screen with a title, a two-tab row (phone and email) and a crossfaded body that
 * shows the phone or the email/username form, chosen by the domain state's sub-state. A
 * LaunchedEffect copies each new error block from the domain state into local state, and an error
 * toast shows it. The toast's spam callbacks lock and unlock the email inputs. A tab click hides
 * the toast and keyboard, moves the local tab indicator and asks the caller to switch sub-state
 * through changeStateAction. Back presses become LoginAction.BackAction.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.login.CredentialUsPswSubState
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.mobile.components.MobileErrorToast
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction1

@ExperimentalComposeUiApi
@ExperimentalAnimationApi
@Composable
fun MobileLoginPhoneEmailScreen(
    domainState: LoginDomainState.CredentialUsPsw,
    changeStateAction: (LoginAction) -> Unit,
    submitClick: (Context, String, String) -> Unit,
    spamTimeFinishedEvent: () -> Unit,
    action: KFunction1<LoginAction, Unit>,
    signUpWithRedirectLink: () -> Unit
) {
    // Tab titles by position: index 0 is phone and index 1 is email, matching the when in the tab
    // click handler below.
    val items = listOf(
        stringResource(R.string.mob_login_by_phone_tab),
        stringResource(R.string.mob_login_by_email_tab),
    )

    // The latest error block from the domain state; the toast reads it while showError is true.
    val errorState = remember { mutableStateOf<LoginStateErrorBlock?>(null) }
    val showError = remember { mutableStateOf(false) }
    // Remembered without keys, so one lambda instance is handed to the toast and both forms across
    // recompositions.
    val hideErrorToastLambda: () -> Unit = remember { { showError.value = false } }
    // Set while a spam timeout is running; only the email form receives it.
    val isSpamDisabledInputs = remember { mutableStateOf(false) }

    // Re-runs whenever domainState changes. A state with no error block sets showError to false
    // and hides the toast, and a non-null block shows it.
    LaunchedEffect(key1 = domainState, block = {
        errorState.value = domainState.loginStateErrorBlock
        showError.value = errorState.value != null
    })

    // Computed only on first composition: Phone gives 0, and Email or any other sub-state gives 1.
    // After that only tab clicks change it.
    val selectedTabPosition = remember { mutableStateOf(if (domainState.credentialUsPswSubState is CredentialUsPswSubState.Phone) 0 else 1) }

    // Tablets get a fixed content width from the app dimensions, and phones stretch to full width.
    val screenModifier: Modifier = if (isTablet()) Modifier.width(getAppDimens().value364dp) else Modifier.fillMaxWidth()

    // Extra space above the title on tablets, depending on orientation
    val topSpace: Dp = if (isTablet()) {
        // Any orientation other than portrait or landscape adds no top space.
        when (dynamicOrientationValue()) {
            Configuration.ORIENTATION_PORTRAIT -> getAppDimens().value280dp
            Configuration.ORIENTATION_LANDSCAPE -> getAppDimens().value50dp
            else -> 0.dp
        }
    } else {
        0.dp
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // May be null, which is why hide() is called with a safe call.
        val keyboardManager = LocalSoftwareKeyboardController.current

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(topSpace))
            TextTitle1B28Bold(
                modifier = screenModifier,
                text = stringResource(id = R.string.sign_in),
            )

            Spacer(modifier = Modifier.size(getAppDimens().value24dp))

            TabRow(screenModifier, selectedTabPosition = selectedTabPosition.value) {
                items.forEachIndexed { index, title ->
                    val onClickItem = remember(keyboardManager, index, changeStateAction) {
                        { _: Int ->
                            hideErrorToastLambda()
                            // Clears any spam lock so the form on the newly chosen tab starts
                            // editable.
                            isSpamDisabledInputs.value = false
                            keyboardManager?.hide()
                            // Moves the indicator right away, before a new domain state arrives
                            // through changeStateAction.
                            selectedTabPosition.value = index
                            when (index) {
                                // Sends a fresh Phone sub-state with both constructor arguments
                                // null.
                                0 -> changeStateAction(LoginAction.SelectUswPasStateAction(CredentialUsPswSubState.Phone(null, null)))
                                1 -> changeStateAction(LoginAction.SelectUswPasStateAction(CredentialUsPswSubState.Email))
                                else -> {
                                }
                            }
                        }
                    }
                    TabTitle(title, index, selectedTabPosition.value, onTabClick = onClickItem)
                }
            }

            Spacer(modifier = Modifier.size(getAppDimens().value24dp))

            // Animates over 250 ms between forms whenever the sub-state changes. Sub-states other
            // than Phone and Email draw nothing.
            Crossfade(
                targetState = domainState.credentialUsPswSubState,
                animationSpec = tween(250),
                label = "",
            ) { localPartScreen ->
                when (localPartScreen) {
                    is CredentialUsPswSubState.Phone -> {
                        // timeoutMillis takes the current clock time at each recomposition, paired
                        // with the sub-state's remainsSeconds as timeoutOffset.
                        MobileLoginByPhoneScreen(
                            result = domainState.loginStateErrorBlock?.internalError,
                            block = domainState.loginStateErrorBlock,
                            signUpWithRedirectLink = signUpWithRedirectLink,
                            action = action,
                            phoneNumber = localPartScreen.phonePrefix,
                            timeoutMillis = System.currentTimeMillis(),
                            timeoutOffset = localPartScreen.remainsSeconds,
                            domainState = domainState,
                            hideErrorToastLambda = hideErrorToastLambda,
                        )
                    }
                    is CredentialUsPswSubState.Email -> {
                        // The spam flag and domainState are passed by position. The trailing
                        // lambda starts the forgot-password flow with SelectBeginStateAction.
                        MobileLoginByEmailOrUserNameScreen(
                            submitClick = submitClick,
                            signUpWithRedirectLink = signUpWithRedirectLink,
                            isSpamDisabledInputs.value,
                            domainState,
                            hideErrorToastLambda = hideErrorToastLambda,
                            { action(LoginAction.ForgotPasswordAction(ForgotPassword.SelectBeginStateAction)) },
                        )
                    }
                    else -> {
                        //DO NOTHING
                    }
                }
            }
        }

        // Re-created only when spamTimeFinishedEvent changes. It unlocks the inputs before
        // notifying the caller.
        val onSpamFinished: () -> Unit = remember(spamTimeFinishedEvent) {
            {
                isSpamDisabledInputs.value = false
                spamTimeFinishedEvent()
            }

        }

        val onSpamStart: () -> Unit = remember {
            {
                // Locks inputs only while the toast is visible, so a spam start with the toast
                // hidden is ignored.
                if (showError.value) isSpamDisabledInputs.value = true
            }
        }

        // Placed after the Column in the same Box, so the toast draws on top of the form content.
        MobileErrorToast(
            showError = showError.value,
            errorState = errorState.value,
            onSpamFinished = onSpamFinished,
            onSpamStart = onSpamStart,
            hideToast = hideErrorToastLambda
        )
    }

    val onBack = remember(action) {
        {
            action(LoginAction.BackAction)
        }
    }

    // Intercepts system back while this screen is composed and forwards it through action.
    BackHandler(onBack = onBack)
}
