/*
 * Renders the mobile error screen by reading the view model's current error state and picking a
 * phone or tablet layout for each error kind. During composition it hides the top bar, turns off
 * picture-in-picture mode and consumes the system back press. Button callbacks are view model
 * method references, remembered per view model instance and passed down unchanged. The portal link
 * handler opens the configured account settings URL in a viewer activity. Common and subscription
 * errors first work out a displayed error code and message from the request status, then delegate
 * to the matching layout.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.announcement.Announcement
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel
import com.thundernettvgo.android.R

@Composable
fun MobileErrorScreen(
    viewModel: MobileErrorViewModel,
    exitClick: () -> Unit
) {
    // The state object is kept across recompositions by remember. Because UIState is a delegated
    // property, the when below cannot smart-cast it, so each branch casts explicitly.
    val UIState by remember { derivedStateOf { viewModel.errorUIStateFlow.value } }

    // The empty handler consumes the back press, so system back does nothing while this screen is
    // shown.
    BackHandler {
        //ignore
    }

    val context = LocalContext.current
    val topBar = LocalTopBarController.current
    // These updates run in the composition body rather than in an effect, so they repeat on every
    // recomposition.
    topBar.updateBarVisibility(false)
    val pipController = LocalPipModeController.current
    pipController.updatePipMode(false)
    // Any device that DeviceProperties does not report as a phone gets the tablet layouts.
    val isTablet = !DeviceProperties.isPhone(context)

    val errorHtmlServerUrl =
        AppConfigProvider.config.systemProvider.accountSettingsLink
    // Keyed on viewModel, these references stay the same across recompositions and are rebuilt
    // only when a different view model is passed in.
    val tryAgainSubscription = remember(viewModel) { viewModel::tryAgainClicked }
    val changeAuthClicked = remember(viewModel) { viewModel::changeAuthClicked }
    val exitErrorSubscription = remember(viewModel) { viewModel::exitErrorSubscription }
    val changePidClicked = remember(viewModel) { viewModel::changePidClicked }
    // Opens the account settings page of the portal
    val linkClicked: (Any?) -> Unit = {
        if (!errorHtmlServerUrl.isNullOrEmpty()) {
            // The lambda ignores its argument. When the configured link is null or empty, a click
            // does nothing.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(errorHtmlServerUrl)))
        }
    }

    when (UIState) {
        is ErrorUiModel.CommonError -> {
            val errorUI = (UIState as ErrorUiModel.CommonError)
            val error = errorUI.requestStatus
            // A missing or empty HTTP code becomes the literal "none", so this value always holds
            // a string.
            val errorCodeHTTP: String? = if (error?.receivedHTTPErrorCode.isNullOrEmpty()) {
                "none"
            } else {
                error?.receivedHTTPErrorCode
            }
            // A missing or empty server code becomes null, so the elvis on errorCode falls back to
            // the HTTP code.
            val errorCodeServer: String? = if (error?.receivedServerErrorCode.isNullOrEmpty()) {
                null
            } else {
                error?.receivedServerErrorCode
            }

            // A null status or null message gives the default app error text.
            var errorMsg: String = error?.message ?: stringResource(R.string.error_in_app_default)
            val internalErrorResult = error?.internalError?.name ?: ""
            val errorModel = errorUI.errorModel
            // An empty or "none" message is replaced. If the internal error has a name, for
            // example one named X, InternalErrorResult.valueOf("X") turns it back into the enum
            // for getDefaultErrorMessage. Otherwise the default text is used.
            if (errorMsg.isEmpty() || errorMsg == "none") {
                errorMsg = if (internalErrorResult.isEmpty()) {
                    stringResource(R.string.error_in_app_default)
                } else getDefaultErrorMessage(
                    LocalContext.current,
                    InternalErrorResult.valueOf(internalErrorResult)
                )
            }
            // Example: a server code "" with HTTP "404" gives "404", and a server code "E12" gives
            // "E12". With both missing, it gives "none".
            val errorCode = errorCodeServer ?: errorCodeHTTP
            if (isTablet) {
                TabletCommonErrorScreen(
                    isPidVisible = errorModel.isChangePidBtnVisible,
                    isAuthVisible = errorModel.isChangeCredentialBtnVisible,
                    isTryAgainVisible = errorModel.isTryAgainBtnVisible,
                    tryAgainSubscription = tryAgainSubscription,
                    changeAuthSubscription = changeAuthClicked,
                    changePidSubscription = changePidClicked,
                    errorCode = errorCode,
                    errorMsg = errorMsg,
                    errorModel = errorModel
                )
            } else {
                PhoneCommonErrorScreen(
                    isPidVisible = errorModel.isChangePidBtnVisible,
                    isAuthVisible = errorModel.isChangeCredentialBtnVisible,
                    isTryAgainVisible = errorModel.isTryAgainBtnVisible,
                    tryAgainSubscription = tryAgainSubscription,
                    changeAuthSubscription = changeAuthClicked,
                    changePidSubscription = changePidClicked,
                    errorCode = errorCode,
                    errorMsg = errorMsg,
                    errorModel = errorModel
                )
            }
        }
        is ErrorUiModel.ConnectionError -> {
            // Connection errors get only the retry action.
            NoInternetErrorScreen(tryAgainButtonSubscription = tryAgainSubscription, isTablet = isTablet)
        }

        is ErrorUiModel.GeoblockError -> {
            val errorUI = (UIState as ErrorUiModel.GeoblockError)
            // Exit here goes to the caller's exitClick, not to the view model's
            // exitErrorSubscription.
            GeoblockErrorScreen(
                isPidVisible = errorUI.errorModel.isChangePidBtnVisible,
                changePidClicked = changePidClicked,
                errorExitSubscription = exitClick,
                isTablet = isTablet
            )
        }
        is ErrorUiModel.RedirectToPortalError -> {
            if (isTablet) {
                // The parameter exitErrorSubscription receives the retry action, while the view
                // model's exitErrorSubscription is passed as modeErrorSubscription.
                TabletRedirectToPortalScreen(
                    exitErrorSubscription = tryAgainSubscription,
                    linkClickCustomSubscription = linkClicked,
                    modeErrorSubscription = exitErrorSubscription
                )
            } else {
                PhoneRedirectToPortalScreen(
                    exitErrorSubscription = tryAgainSubscription,
                    linkClickCustomSubscription = linkClicked,
                    modeErrorSubscription = exitErrorSubscription
                )
            }
        }
        is ErrorUiModel.SubscriptionError -> {
            val errorUI = (UIState as ErrorUiModel.SubscriptionError)
            val error = errorUI.requestStatus
            val errorCodeHTTP: String? = if (error?.receivedHTTPErrorCode.isNullOrEmpty()) {
                "none"
            } else {
                error?.receivedHTTPErrorCode
            }
            val errorCodeServer: String? = if (error?.receivedServerErrorCode.isNullOrEmpty()) {
                null
            } else {
                error?.receivedServerErrorCode
            }
            val errorModel = errorUI.errorModel
            // Unlike the common branch, this branch asserts that requestStatus is non-null and
            // throws NullPointerException when it is null. The layout calls below also assert that
            // announcements is non-null.
            val accounts = errorUI.requestStatus!!.announcements
            val announcements = accounts?.announcements
            // Only the first announcement is shown. It supplies the subject and message, and with
            // no announcement the message falls back to the request status message.
            val announcement: Announcement? =
                if (announcements.isNullOrEmpty()) null else announcements[0]
            if (isTablet) {
                // The tablet layout is given a hidden auth button and a null auth callback. The
                // phone layout below takes neither parameter.
                TabletSubscriptionErrorScreen(
                    accounts = errorUI.requestStatus!!.announcements!!,
                    isPidVisible = errorModel.isChangePidBtnVisible,
                    isAuthVisible = false,
                    isTryAgainVisible = errorModel.isTryAgainBtnVisible,
                    tryAgainSubscription = tryAgainSubscription,
                    changePidSubscription = changePidClicked,
                    changeAuthSubscription = null,
                    errorCode = errorCodeServer ?: errorCodeHTTP,
                    errorSubject = announcement?.subject,
                    errorMsg = if (announcement != null) announcement.message else error?.message,
                    errorModel = errorModel
                )
            } else {
                PhoneSubscriptionErrorScreen(
                    accounts = errorUI.requestStatus!!.announcements!!,
                    isPidVisible = errorModel.isChangePidBtnVisible,
                    isTryAgainVisible = errorModel.isTryAgainBtnVisible,
                    tryAgainSubscription = tryAgainSubscription,
                    changePidSubscription = changePidClicked,
                    errorCode = errorCodeServer ?: errorCodeHTTP,
                    errorSubject = announcement?.subject,
                    errorMsg = if (announcement != null) announcement.message else error?.message,
                    errorModel = errorModel
                )
            }
        }
        else -> {}
    }
}
