/*
 * Shows the forgot-password flow: ForgotPasswordScreen picks one sub-screen from the current
 * ForgotPasswordState and, while an InfoMessage is present, also shows a dialog through
 * showInfoMessage. showInfoMessage maps the message type to one of three
 * MobileForgotPasswordDialog setups and keeps its own remembered visibility flag. Dialog taps and
 * dismissals report back to the caller as LoginAction values through clickAction.
 * MobileForgotPasswordDialog only draws the fixed-size card; what its button and dismissal do is
 * decided by the lambdas showInfoMessage passes in.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable

import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.thundernettvgo.android.R

/**
 * result reaches the sub-screens as result or loginErrorType, and serial goes only to the
 * change-password screen.
 */
@Composable
fun ForgotPasswordScreen(
    password: LoginDomainState.ForgotPassword?,
    clickAction: (LoginAction) -> Unit,
    serial: String,
    login: String?,
    result: InternalErrorResult?,
    forgotState: ForgotPasswordState,
    message: InfoMessage<InfoMessageType>?,
    spamTimeFinishedEvent: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Begin, ChangePassword and Verify each get their own screen; any other state leaves the
        // column empty, but a pending message still opens its dialog below.
        when (forgotState) {
            is ForgotPasswordState.Begin -> ResetPasswordScreen(
                domainState = password,
                clickAction = clickAction,
                result = result,
                spamTimeFinishedEvent = spamTimeFinishedEvent,
            )

            is ForgotPasswordState.ChangePassword -> {
                val onClick = remember(clickAction) {
                    { clickAction(LoginAction.SelectUswPasStateAction()) }
                }
                ChangePasswordScreen(
                    clickAction = clickAction,
                    domainState = password,
                    serial = serial,
                    spamTimeFinishedEvent = spamTimeFinishedEvent,
                    code = forgotState.resetCode,
                    loginErrorType = result,
                )
            }

            is ForgotPasswordState.Verify -> {
                // The lambda keeps the same identity across recompositions until clickAction
                // changes. Passed as verifyClick, it sends SelectUswPasStateAction.
                val onClick = remember(clickAction) {
                    { clickAction(LoginAction.SelectUswPasStateAction()) }
                }
                // The unnamed arguments bind by position in VerifyAccountScreen's parameter list,
                // so registerData, spamTimeStart and remainsSeconds must stay in the slots they
                // fill now.
                VerifyAccountScreen(
                    forgotPassword = password,
                    clickAction = clickAction,
                    verifyClick = onClick,
                    result = result,
                    showBackToChange = false,
                    forgotState.registerData,
                    email = forgotState.email,
                    forgotState.spamTimeStart,
                    forgotState.remainsSeconds,
                )
            }

            else -> Unit
        }
    }

    // The email comes from the flow state so that the RESET_PASSWORD_BEGIN text can name the
    // address the code was sent to.
    if (message != null) {
        showInfoMessage(messageForShow = message, clickAction = clickAction, email = forgotState.email)
    }
}

@Composable
fun showInfoMessage(messageForShow: InfoMessage<InfoMessageType>?, clickAction: (LoginAction) -> Unit, email: String? = null) {
    // remember has no keys, so once a dialog is dismissed the flag stays false for as long as this
    // call stays in composition, even if the message changes. A null message removes the call from
    // ForgotPasswordScreen, which drops the flag, and the next non-null message starts visible
    // again.
    var isHelloDialogShow by remember { mutableStateOf(true) }
    if (isHelloDialogShow) {
        // A null message gives a null type here and falls to the empty else branch, as do message
        // types not listed below.
        when (messageForShow?.messageType as InfoMessageType?) {
            // Closing this greeting only hides it locally; no action is sent.
            InfoMessageType.SUBSCRIBER_CREATED -> {
                MobileForgotPasswordDialog(
                    visible = isHelloDialogShow,
                    dismissRequest = {
                        isHelloDialogShow = false
                    },
                    onClick = {
                        isHelloDialogShow = false
                    },
                    titleText = stringResource(
                        R.string.hello,
                    ),
                    messageText = stringResource(
                        R.string.mobile_login_account_created_dialog_message,
                    ),
                )
            }

            // Dismissing and tapping OK both move the flow to the verify step before the dialog
            // hides. A null email is formatted into the hint as an empty string.
            InfoMessageType.RESET_PASSWORD_BEGIN -> {
                MobileForgotPasswordDialog(
                    visible = isHelloDialogShow,
                    dismissRequest = {
                        clickAction(LoginAction.ForgotPasswordAction(ForgotPassword.SelectVerifyStateAction))
                        isHelloDialogShow = false
                    },
                    onClick = {
                        clickAction(LoginAction.ForgotPasswordAction(ForgotPassword.SelectVerifyStateAction))
                        isHelloDialogShow = false
                    },
                    titleText = stringResource(
                        R.string.reset_password,
                    ),
                    messageText = stringResource(
                        R.string.reset_password_verify_hint,
                        email ?: "",
                    ),
                )
            }

            // The centred sign-in button and dismissal both hide the dialog and then send
            // SelectUswPasStateAction, which returns the user to the login form.
            InfoMessageType.PASSWORD_UPDATED -> {
                MobileForgotPasswordDialog(
                    visible = isHelloDialogShow,
                    dismissRequest = {
                        isHelloDialogShow = false
                        clickAction(LoginAction.SelectUswPasStateAction())
                    },
                    onClick = {
                        isHelloDialogShow = false
                        clickAction(LoginAction.SelectUswPasStateAction())
                    },
                    titleText = stringResource(
                        R.string.mobile_v3_success,
                    ),
                    messageText = stringResource(
                        R.string.password_changed_success,
                    ),
                    buttonAlignment = Alignment.Center,
                    buttonText = stringResource(
                        R.string.sign_in,
                    ),
                )
            }

            else -> {}
        }
    }
}

/**
 * buttonText's default calls stringResource while the dialog is being composed, which a default
 * value of a composable function may do. When visible is false nothing is drawn and both lambdas
 * are ignored.
 */
@Composable
fun MobileForgotPasswordDialog(
    visible: Boolean,
    dismissRequest: () -> Unit,
    onClick: () -> Unit,
    titleText: String? = null,
    messageText: String = "",
    buttonAlignment: Alignment = Alignment.CenterEnd,
    buttonText: String = stringResource(R.string.stb_custom_dialog_ok),
) {
    if (visible) {
        // onDismissRequest fires on a back press or a tap outside the card, because only the width
        // property is changed from its default. The button instead triggers onClick, so callers
        // pass both lambdas.
        Dialog(
            onDismissRequest = dismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            Surface(
                modifier = Modifier
                    .width(getAppDimens().value310dp)
                    .height(getAppDimens().value204dp),
                shape = RoundedCornerShape(getAppDimens().value28dp),
                color = getMobileAppColors().dynamicColors.background2,
            ) {
                val padding = getAppDimens().value24dp
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(PaddingValues(padding)),
                    horizontalAlignment = Alignment.End,
                ) {
                    // Without a title, the 16dp spacer is skipped as well, so the message starts
                    // at the top padding.
                    if (titleText != null) {
                        TextTitleS20(
                            text = titleText,
                            modifier = Modifier.fillMaxWidth(),
                            color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                        )
                        Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                    }
                    TextBodyB1Size14(
                        text = messageText,
                        color = getMobileAppColors().dynamicColors.onDynamicColors.color2,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Normal,
                    )
                    // Button row: the button is placed inside it by buttonAlignment
                    Box(
                        modifier = Modifier
                            .padding(top = getAppDimens().value24dp)
                            .fillMaxWidth()
                            .height(getAppDimens().value40dp),
                        contentAlignment = buttonAlignment,
                    ) {
                        // The tap target is a 42dp square that shows no ripple. It stays centred
                        // on its label wherever buttonAlignment puts it in the 40dp-high row.
                        Box(
                            modifier = Modifier
                                .size(getAppDimens().value42dp)
                                .noRippleClickable { onClick() },
                            contentAlignment = Alignment.Center,
                        ) {
                            TextBodyB1Size14(
                                text = buttonText,
                                color = getMobileAppColors().accentColors.tertiaryColors.default_,
                                fontWeight = FontWeight.Normal,
                            )
                        }
                    }
                }
            }
        }
    }
}
