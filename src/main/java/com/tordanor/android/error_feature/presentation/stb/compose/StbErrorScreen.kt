/*
 * Shows the TV box's error screens, one for each ErrorUiModel case. StbErrorScreen gets its state
 * and click handlers from StbErrorUiStateAction objects, indexed by number and remembered per view
 * model. It then feeds each case into StbCommonErrorScreen with that case's texts and allowed
 * buttons. The subscription and portal screens wrap the common screen: the first builds its
 * message from announcements, the second adds a refreshing QR code and a log-out button. A single
 * focus requester is attached only to the try-again button.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import androidmads.library.qrgenearator.QRGEncoder
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.domain.AppConfigProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.error_core.entity.ErrorScreenModel
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.error_feature.presentation.stb.StbErrorViewModel
import com.thundernettvgo.android.R

/**
 * The TV box's error route: shows the view model's error state with the actions its model allows.
 * Try again goes back to the start of sign-in; back calls exit.
 */
@Composable
fun StbErrorScreen(viewModel: StbErrorViewModel, exit: () -> Unit) {
    // The remembered action object is invoked on every composition, so the state is read again
    // each time the screen recomposes. The result is cast to ErrorUiModel, and the when below
    // covers all six of its cases.
    val uiState = remember(viewModel) { StbErrorUiStateAction(viewModel, 0) }.invoke() as ErrorUiModel
    // Indices in use: 0 state, 1 change credentials, 2 change PID, 3 log out, 4 try again. The
    // lines below are not in index order, so keep each index with its handler.
    val onChangeCredentialsClick = remember(viewModel) { StbErrorUiStateAction(viewModel, 1) }
    val onChangePidClick = remember(viewModel) { StbErrorUiStateAction(viewModel, 2) }
    val onTryAgainClick = remember(viewModel) { StbErrorUiStateAction(viewModel, 4) }
    val onLogOutClick = remember(viewModel) { StbErrorUiStateAction(viewModel, 3) }
    val focusRequester = remember { FocusRequester() }
    // Back calls exit in every case.
    BackHandler(onBack = exit)
    // Connection errors pass no model, so they show no serial, MAC or extra buttons. Geoblock puts
    // exit in the try-again slot. The !! in the subscription case hold because
    // generateErrorUiModel picks SubscriptionError only when error?.announcements is not null.
    when (uiState) {
        is ErrorUiModel.LoadingError -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) { CircularProgressIndicator() }
        is ErrorUiModel.CommonError -> StbCommonErrorScreen(
            uiState.requestStatus?.message ?: stringResource(R.string.error_in_app_default), uiState.errorModel,
            stringResource(R.string.mobile_v3_error_title_message), focusRequester, uiState.errorModel.isChangePidBtnVisible,
            { onChangeCredentialsClick() }, { onTryAgainClick() }, { onChangePidClick() }
        )
        is ErrorUiModel.ConnectionError -> StbCommonErrorScreen(
            stringResource(R.string.no_internet_connection), null, stringResource(R.string.redesign_v3_sorry), focusRequester, false,
            {}, { onTryAgainClick() }, {}
        )
        is ErrorUiModel.GeoblockError -> StbCommonErrorScreen(
            stringResource(R.string.redesign_v3_geoblock_error_message), null, stringResource(R.string.redesign_v3_sorry), focusRequester,
            uiState.errorModel.isChangePidBtnVisible, {}, exit, { onChangePidClick() }
        )
        is ErrorUiModel.SubscriptionError -> StbNoSubscriptionErrorScreen(
            uiState.requestStatus!!, uiState.requestStatus.announcements!!, uiState.errorModel,
            stringResource(R.string.mobile_v3_error_title_message), focusRequester, uiState.errorModel.isChangePidBtnVisible,
            { onTryAgainClick() }, { onChangePidClick() }
        )
        is ErrorUiModel.RedirectToPortalError -> StbRedirectToPortalScreen({ onTryAgainClick() }, focusRequester, { onLogOutClick() })
    }
}

/** One error: title, message, the device's serial and MAC where known, and the buttons the model allows. */
@Composable
fun StbCommonErrorScreen(
    errorMessage: String,
    errorModel: ErrorScreenModel?,
    errorTitle: String,
    focusRequester: FocusRequester,
    isChangePidVisible: Boolean,
    onChangeCredentialsClick: () -> Unit,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize(), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Text(errorTitle)
        Text(errorMessage)
        // The serial and MAC lines appear only when the model has them; with a null model neither
        // is shown.
        errorModel?.serialNumber?.let { Text(stringResource(R.string.mobile_error_your_serial_number_tv) + " " + it) }
        errorModel?.mac?.let { Text(stringResource(R.string.mobile_error_your_mac_tv) + " " + it) }
        // With no model, try again is always shown. Only this button carries the requester, so if
        // it is hidden no initial focus is requested.
        if (errorModel == null || errorModel.isTryAgainBtnVisible) {
            Button(onClick = onTryAgainClick, modifier = Modifier.focusRequester(focusRequester)) { Text(stringResource(R.string.mobile_error_try_again_btn)) }
            // Keyed on Unit, so focus is requested once when the button first enters composition,
            // not on each recomposition.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
        }
        // Compared with true because the model may be null.
        if (errorModel?.isChangeCredentialBtnVisible == true) {
            Button(onClick = onChangeCredentialsClick) { Text(stringResource(R.string.mobile_error_change_credential_btn)) }
        }
        if (isChangePidVisible) {
            Button(onClick = onChangePidClick) { Text(stringResource(R.string.mobile_error_change_provider_btn)) }
        }
    }
}

/** Subscription expired or not active: the server's announcements, then the common actions. */
@Composable
fun StbNoSubscriptionErrorScreen(
    errorData: RequestStatus.ERROR,
    announcementList: AnnouncementList,
    errorModel: ErrorScreenModel,
    errorTitle: String,
    focusRequester: FocusRequester,
    isChangePidVisible: Boolean,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
) {
    // Each announcement becomes its subject and message on separate lines, with null parts
    // dropped, and announcements are joined by newlines. For example ("A", null) and ("B", "C")
    // give "A\nB\nC". A null or empty result falls back to the error's message.
    val message = announcementList.announcements?.joinToString("\n") { listOfNotNull(it.subject, it.message).joinToString("\n") }
    // The change-credentials slot is empty, so that button does nothing even if the model shows
    // it.
    StbCommonErrorScreen(
        message.takeUnless { it.isNullOrEmpty() } ?: errorData.message, errorModel, errorTitle, focusRequester,
        isChangePidVisible, {}, onTryAgainClick, onChangePidClick
    )
}

/**
 * The account portal: its sign-in link with a fresh token as a QR code for a phone to open (a new
 * token each minute, 15 at most), above the portal hint, try again and log out.
 */
@Composable
fun StbRedirectToPortalScreen(onTryAgainClick: () -> Unit, focusRequester: FocusRequester, onLogOutClick: () -> Unit) {
    // An unset portal link becomes an empty string, and the code encodes whatever link
    // refreshLinkToken builds from it.
    val url = AppConfigProvider.config.systemProvider.accountSettingsLink ?: ""
    // The LaunchedEffect below is keyed on this count, so each change fetches a new token and
    // rebuilds the QR code.
    val tokenRequestCount = remember { mutableIntStateOf(0) }
    val linkToken = remember { mutableStateOf<String?>(null) }
    val link = remember { mutableStateOf<String?>(null) }
    // The timer is held in state and shared by the timer effect and refreshLinkToken.
    val countDownTimer = remember { mutableStateOf(AppCountDownTimer()) }
    val qrgEncoder = remember { mutableStateOf<QRGEncoder?>(null) }
    StbRedirectTimerEffect(countDownTimer, tokenRequestCount)
    // The order matters: the token and link are refreshed first, then the 400-pixel encoder is
    // built from the new link.
    LaunchedEffect(tokenRequestCount.intValue) {
        refreshLinkToken(url, tokenRequestCount, linkToken, link, countDownTimer)
        createQrEncoder(400, link, qrgEncoder)
    }
    // The bitmap is rebuilt only when the encoder changes. An encoding failure gives null, so no
    // image is drawn instead of the screen failing.
    val bitmap = remember(qrgEncoder.value) { qrgEncoder.value?.let { runCatching { it.encodeAsBitmap() }.getOrNull() } }
    // The code lies clear of the screen's top edge (a TV's overscan), so that it scans whole
    Column(Modifier.fillMaxSize().padding(top = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The link serves as the image's content description.
        bitmap?.let { Image(it.asImageBitmap(), link.value) }
        // weight(1f) gives the common screen the height left between the code and the log-out
        // button.
        Box(Modifier.weight(1f)) {
            StbCommonErrorScreen(
                stringResource(R.string.v3_go_to_portal_hint), null, stringResource(R.string.v3_go_to_portal_button), focusRequester, false,
                {}, onTryAgainClick, {}
            )
        }
        Button(onClick = onLogOutClick, modifier = Modifier.padding(bottom = 24.dp)) { Text(stringResource(R.string.v3_log_out)) }
    }
}
