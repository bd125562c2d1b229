/*
 * Builds the mobile error screens of the error feature. MobileErrorScreen reads the view model's
 * current ErrorUiModel and picks one screen per error kind, in a phone or a tablet form. It turns
 * most button presses into ErrorAction calls on the view model; the geoblock exit goes to the
 * caller's exitClick and the portal link goes to BrowserActivity. GeoblockErrorScreen and
 * BaseErrorScreen each lay out their content twice: a large branch with value343dp widths and
 * larger type, and a full-width branch with value63dp side insets. The subscription screen fills
 * announcement tokens into its text, and the portal screen drives a countdown timer that it stops
 * when it leaves composition.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B18Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B18Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.thundernettvgo.android.R
import android.content.Intent
import android.net.Uri
import com.tordanor.android.base_ui.BrowserActivity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.announcement.Announcement
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size18
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B22Bold
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.error_core.entity.ErrorScreenModel
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import com.tordanor.android.base_core.AppCountDownTimer

// Geoblock error screen: the app logo, an apology with the geoblock message,
// an optional change-provider button and an exit button.
@Composable
fun GeoblockErrorScreen(
    showChangeProvider: Boolean,
    onChangePidClick: () -> Unit,
    exitClick: () -> Unit,
    isLargeScreen: Boolean,
) {
    // The config is read again on every composition, but only the first read feeds the remembered
    // logo id below.
    val appConfig = AppConfigProvider.getConfig()
    // Remembered without keys, so the logo id is worked out once from the theme selected at first
    // composition; a theme change while this screen stays shown does not swap the logo.
    val resId = remember {
        appConfig.getBackgroundAppLogoId(appConfig.getSelectedAppTheme())
    }

    // Both gradient stops are the same colour, so this brush paints one flat colour across the
    // change-provider button.
    val gradient = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default_,
            getMobileAppColors().staticColors.staticButtonColors.default_,
        ),
    )
    // The root box aligns its children to TopStart, so the logo sits in the top-left corner, while
    // the message column moves itself to the centre with its own align modifier.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // isLargeScreen only changes sizes and widths: the large branch uses a value52dp logo, a
        // value343dp column and the TextTitleS20 and TextBodyB1Size18 styles, the other branch a
        // value48dp logo, a full-width inset column and the 18 and 16 styles.
        if (isLargeScreen) {
            // The request is built from a resource id, which Coil loads as a drawable;
            // contentDescription is null below, so accessibility services skip the logo.
            val model = ImageRequest.Builder(LocalContext.current)
                .data(resId)
                .build()
            // Padding comes after height, so the value16dp start and top padding are taken out of
            // the value52dp slot rather than added to it; with the names matching their sizes, the
            // image gets 52 − 16 = 36dp of height.
            Image(
                modifier = Modifier.Companion
                    .height(getAppDimens().value52dp)
                    .wrapContentWidth()
                    .padding(
                        PaddingValues(
                            start = getAppDimens().value16dp,
                            top = getAppDimens().value16dp,
                        ),
                    ),
                painter = rememberAsyncImagePainter(model),
                contentDescription = null,
                contentScale = ContentScale.Companion.Inside,
                alignment = Alignment.Companion.TopStart,
            )
            // The column has a fixed width, so on a wide screen it stays narrow and centred, with
            // the root's background colour painted under it.
            Column(
                modifier = Modifier.Companion
                    .width(getAppDimens().value343dp)
                    .background(getStbAppColors().material.background)
                    .align(Alignment.Companion.Center)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Companion.CenterHorizontally,
            ) {
                TextTitleS20(
                    text = stringResource(R.string.redesign_v3_sorry),
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                )
                Spacer(Modifier.size(getAppDimens().value12dp))
                TextBodyB1Size18(
                    text = stringResource(R.string.redesign_v3_geoblock_error_message),
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.Companion.Center,
                    fontWeight = FontWeight.Normal,
                )

                // When showChangeProvider is false, both the button and the spacer before it are
                // skipped, so the exit label follows the message after a single value20dp gap.
                if (showChangeProvider) {
                    Spacer(Modifier.size(getAppDimens().value20dp))
                    BaseMobileButton(
                        modifier = Modifier.Companion.width(width = getAppDimens().value343dp),
                        onClick = onChangePidClick,
                        text = stringResource(id = R.string.mobile_error_change_provider_btn),
                        brush = gradient,
                        contentColor = getMobileAppColors().dynamicColors.buttonColors2.default_,
                    )
                }
                Spacer(Modifier.size(getAppDimens().value20dp))
                // The exit action is a plain box made clickable without a ripple; its value48dp
                // height gives a larger touch area than the label inside it.
                Box(
                    modifier = Modifier.Companion
                        .width(width = getAppDimens().value343dp)
                        .noRippleClickable(exitClick)
                        .height(height = getAppDimens().value48dp),
                    contentAlignment = Alignment.Companion.Center,
                ) {
                    TextLabel1B18Bold(
                        text = stringResource(id = R.string.mobile_v3_exit),
                        color = getMobileAppColors().dynamicColors.buttonColors2.default_,
                    )
                }
            }
        } else {
            // This is the same logo with a value48dp slot; the padding again comes out of that
            // height.
            Image(
                modifier = Modifier.Companion
                    .height(getAppDimens().value48dp)
                    .wrapContentWidth()
                    .padding(
                        PaddingValues(
                            start = getAppDimens().value16dp,
                            top = getAppDimens().value16dp,
                        ),
                    ),
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(resId)
                        .build(),
                ),
                contentDescription = null,
                contentScale = ContentScale.Companion.Inside,
                alignment = Alignment.Companion.TopStart,
            )
            // fillMaxWidth comes before padding, so the value63dp insets on each side are cut from
            // the full width; if the names match their sizes, a 360dp-wide phone leaves 360 − 2×63
            // = 234dp for the texts and buttons.
            Column(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .background(getStbAppColors().material.background)
                    .align(Alignment.Companion.Center)
                    .padding(start = getAppDimens().value63dp, end = getAppDimens().value63dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Companion.CenterHorizontally,
            ) {
                TextTitle1B18Bold(
                    text = stringResource(R.string.redesign_v3_sorry),
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                )
                Spacer(Modifier.size(getAppDimens().value12dp))
                TextBodyB1Size16(
                    text = stringResource(R.string.redesign_v3_geoblock_error_message),
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.Companion.Center,
                    fontWeight = FontWeight.Normal,
                )
                if (showChangeProvider) {
                    Spacer(Modifier.size(getAppDimens().value20dp))

                    // Here the button fills the inset column width instead of using a fixed
                    // value343dp, so it lines up with the text block.
                    BaseMobileButton(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        onClick = onChangePidClick,
                        text = stringResource(id = R.string.mobile_error_change_provider_btn),
                        brush = gradient,
                        contentColor = getMobileAppColors().dynamicColors.buttonColors2.default_,
                    )
                }
                Spacer(Modifier.size(getAppDimens().value20dp))
                // The exit box also fills the inset width, so the whole value48dp-high strip is
                // tappable and not only the label.
                Box(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .noRippleClickable(exitClick)
                        .height(height = getAppDimens().value48dp),
                    contentAlignment = Alignment.Companion.Center,
                ) {
                    TextLabel1B16Bold(
                        text = stringResource(id = R.string.mobile_v3_exit),
                        color = getMobileAppColors().dynamicColors.buttonColors2.default_,
                    )
                }
            }
        }
    }
}

/**
 * Generic error layout: an invisible logo slot, a title, an optional description, an optional
 * action button taken from ErrorButton and an exit label. theme goes straight to Coil as the image
 * model, so it is read as a drawable resource id.
 */
@Composable
fun BaseErrorScreen(
    theme: Int,
    title: String,
    description: String?,
    errorButton: ErrorButton? = null,
    exitClick: () -> Unit,
    isLargeScreen: Boolean,
) {
    // Two identical stops again give a flat fill, used only by the optional action button.
    val gradient = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default_,
            getMobileAppColors().staticColors.staticButtonColors.default_,
        ),
    )
    // Unlike GeoblockErrorScreen, both branches stack their content from the top in a column, so
    // the title block follows directly under the logo slot instead of being centred on the screen.
    if (isLargeScreen) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getStbAppColors().material.background),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // alpha = 0f draws the logo fully transparent while it is still measured, so the slot
            // keeps its space at the top-left and the text begins below it.
            Image(
                modifier = Modifier.Companion
                    .align(Alignment.Start)
                    .height(height = getAppDimens().value52dp)
                    .wrapContentWidth()
                    .padding(
                        start = getAppDimens().value16dp,
                        top = getAppDimens().value16dp,
                    ),
                painter = rememberAsyncImagePainter(model = theme),
                contentDescription = null,
                contentScale = ContentScale.Companion.Inside,
                alignment = Alignment.Companion.TopStart,
                alpha = 0f,
            )
            // The content box has a fixed width and wraps its height, and contentAlignment centres
            // the inner column inside it.
            Box(
                modifier = Modifier.Companion
                    .width(getAppDimens().value343dp)
                    .wrapContentHeight()
                    .background(color = getStbAppColors().material.background),
                contentAlignment = Alignment.Companion.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally,
                ) {
                    TextTitleS20(
                        text = title,
                        color = getMobileAppColors().staticColors.onStaticColors.color2,
                    )
                    // A null description removes the text entirely; no spacer separates it from
                    // the title in either branch.
                    if (description != null) {
                        TextBodyB1Size18(
                            text = description,
                            color = getMobileAppColors().staticColors.onStaticColors.color2,
                            textAlign = TextAlign.Companion.Center,
                            fontWeight = FontWeight.Companion.Normal,
                        )
                    }

                    // apply makes the ErrorButton the receiver, so action and buttonText below are
                    // its properties; with a null errorButton neither the spacer nor the button is
                    // composed.
                    errorButton?.apply {
                        Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
                        BaseMobileButton(
                            modifier = Modifier.Companion.width(width = getAppDimens().value343dp),
                            onClick = action,
                            text = buttonText,
                            brush = gradient,
                            contentColor = getMobileAppColors().dynamicColors.buttonColors2.default_,
                        )
                    }
                }
            }
            // The exit label sits outside the content box, so its position moves with the height
            // taken by the title, the description and the button.
            Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
            Box(
                modifier = Modifier.Companion
                    .width(getAppDimens().value343dp)
                    .height(getAppDimens().value48dp)
                    .noRippleClickable(exitClick),
                contentAlignment = Alignment.Companion.Center,
            ) {
                TextLabel1B18Bold(
                    text = stringResource(id = R.string.mobile_v3_exit),
                    color = getMobileAppColors().dynamicColors.buttonColors2.default_,
                )
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getStbAppColors().material.background),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Here the padding is horizontal and vertical, so value16dp also comes off the bottom
            // of the value48dp slot; if the names match their sizes, that leaves 48 − 32 = 16dp
            // for the transparent image.
            Image(
                modifier = Modifier.Companion
                    .align(Alignment.Start)
                    .height(height = getAppDimens().value48dp)
                    .wrapContentWidth()
                    .padding(
                        horizontal = getAppDimens().value16dp,
                        vertical = getAppDimens().value16dp,
                    ),
                painter = rememberAsyncImagePainter(model = theme),
                contentDescription = null,
                contentScale = ContentScale.Companion.Inside,
                alignment = Alignment.Companion.TopStart,
                alpha = 0f,
            )
            // The background is drawn before the padding, so the value63dp insets are painted with
            // the same colour.
            Box(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .background(getStbAppColors().material.background)
                    .padding(horizontal = getAppDimens().value63dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Companion.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally,
                ) {
                    TextTitle1B18Bold(
                        text = title,
                        color = getMobileAppColors().staticColors.onStaticColors.color2,
                    )
                    // No fontWeight is passed in this branch, so the text style's own weight
                    // applies, unlike the large branch, which forces Normal.
                    if (description != null) {
                        TextBodyB1Size16(
                            text = description,
                            color = getMobileAppColors().staticColors.onStaticColors.color2,
                            textAlign = TextAlign.Companion.Center,
                        )
                    }
                    errorButton?.apply {
                        Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
                        BaseMobileButton(
                            modifier = Modifier.Companion.fillMaxWidth(),
                            onClick = action,
                            text = buttonText,
                            brush = gradient,
                            contentColor = getMobileAppColors().dynamicColors.buttonColors2.default_,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
            // This exit box has no width modifier, so the tappable area is only as wide as the
            // label and value48dp tall.
            Box(
                modifier = Modifier.Companion
                    .height(getAppDimens().value48dp)
                    .noRippleClickable(exitClick),
                contentAlignment = Alignment.Companion.Center,
            ) {
                TextLabel1B16Bold(
                    text = stringResource(id = R.string.mobile_v3_exit),
                    color = getMobileAppColors().dynamicColors.buttonColors2.default_,
                )
            }
        }
    }
}

/**
 * Entry point: maps the view model's current ErrorUiModel to one screen and wires that screen's
 * buttons to view-model actions.
 */
@Composable
fun MobileErrorScreen(
    viewModel: MobileErrorViewModel,
    exitClick: () -> Unit
) {
    // The state is read inside derivedStateOf and remembered without keys, so the value is
    // re-evaluated when the state it reads changes, and it stays tied to the view model passed at
    // first composition.
    val UIState by remember { derivedStateOf { viewModel.uiState.value } }

    // An empty handler consumes the system back press, so back does nothing while any of these
    // screens is shown.
    BackHandler {
        //ignore
    }

    // The context is used both for the phone check and for opening the portal link in the browser.
    val context = LocalContext.current
    val topBar = LocalTopBarController.current
    // These calls run on every composition. The top bar is hidden only when a controller is
    // provided, and picture-in-picture mode is switched off through a controller that is used
    // without a null check.
    topBar?.updateBarVisibility(false)
    val pipController = LocalPipModeController.current
    pipController.updatePipMode(false)
    // Any device that Play services does not class as a phone gets the tablet forms and the
    // large-screen layouts.
    val isTablet = !DeviceProperties.isPhone(context)

    // The link is read from the system provider config on each composition and may be null or
    // empty.
    val errorHtmlServerUrl =
        AppConfigProvider.config.systemProvider.accountSettingsLink
    // Keyed on viewModel, these callbacks keep the same instance across recompositions and are
    // rebuilt only for a new view model. Each sends a single ErrorAction: navigation to
    // LOGIN_BEGIN, LOGIN_SELECT_CREDENTIAL or LOGIN_CHANGE_PID, or LogOutAction.
    val tryAgainSubscription = remember(viewModel) { { viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_BEGIN)) } }
    val changeAuthClicked = remember(viewModel) { { viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_SELECT_CREDENTIAL)) } }
    val exitErrorSubscription = remember(viewModel) { { viewModel.onAction(ErrorAction.LogOutAction) } }
    val changePidClicked = remember(viewModel) { { viewModel.onAction(ErrorAction.OnNavigateAction(NavigationItems.LOGIN_CHANGE_PID)) } }
    // Opens the account settings page of the portal
    val linkClicked: (Any?) -> Unit = {
        if (!errorHtmlServerUrl.isNullOrEmpty()) {
            // Reached only with a non-empty link, so with a null or empty link the portal button
            // press does nothing.
            BrowserActivity.tryBrowser(context, errorHtmlServerUrl)
        }
    }

    // Each branch casts UIState explicitly because Kotlin cannot smart-cast a delegated local
    // property. Any other state falls to the empty else and composes nothing.
    when (UIState) {
        is ErrorUiModel.CommonError -> {
            val errorUI = (UIState as ErrorUiModel.CommonError)
            val error = errorUI.requestStatus
            // A missing or empty HTTP code becomes the literal "none", which
            // PhoneSubscriptionErrorScreen checks to hide its code line; a null requestStatus also
            // gives "none" here.
            val errorCodeHTTP: String? = if (error?.receivedHTTPErrorCode.isNullOrEmpty()) {
                "none"
            } else {
                error?.receivedHTTPErrorCode
            }
            // A missing or empty server code becomes null, so the elvis at errorCode falls back to
            // the HTTP value.
            val errorCodeServer: String? = if (error?.receivedServerErrorCode.isNullOrEmpty()) {
                null
            } else {
                error?.receivedServerErrorCode
            }

            // The generic text is used here only when the message itself is null; an empty message
            // or the literal "none" is handled by the check below.
            var errorMsg: String = error?.message ?: stringResource(R.string.error_in_app_default)
            // The internal error's enum name is kept as a string, with "" standing for no internal
            // error.
            val internalErrorResult = error?.internalError?.name ?: ""
            val errorModel = errorUI.errorModel
            // For example, message "none" with no internal error gives the generic error text.
            // With an internal error set, its name goes back through valueOf to the enum and then
            // to getDefaultErrorMessage, which returns that same generic text for any result.
            if (errorMsg.isEmpty() || errorMsg == "none") {
                errorMsg = if (internalErrorResult.isEmpty()) {
                    stringResource(R.string.error_in_app_default)
                } else getDefaultErrorMessage(
                    LocalContext.current,
                    InternalErrorResult.valueOf(internalErrorResult)
                )
            }
            // The server code wins over the HTTP code: server "E1" with HTTP "500" gives "E1", an
            // empty server code with HTTP "500" gives "500", and both empty give "none".
            val errorCode = errorCodeServer ?: errorCodeHTTP
            // The tablet and phone common screens get identical arguments; the three button flags
            // come from errorModel, not from the request status.
            if (isTablet) {
                TabletCommonErrorScreen(
                    showChangePidButton = errorModel.isChangePidBtnVisible,
                    showChangeCredentialsButton = errorModel.isChangeCredentialBtnVisible,
                    showTryAgainButton = errorModel.isTryAgainBtnVisible,
                    onTryAgainClick = tryAgainSubscription,
                    onChangeCredentialsClick = changeAuthClicked,
                    onChangePidClick = changePidClicked,
                    errorCode = errorCode,
                    title = errorMsg,
                    errorModel = errorModel
                )
            } else {
                PhoneCommonErrorScreen(
                    showChangePidButton = errorModel.isChangePidBtnVisible,
                    showChangeCredentialsButton = errorModel.isChangeCredentialBtnVisible,
                    showTryAgainButton = errorModel.isTryAgainBtnVisible,
                    onTryAgainClick = tryAgainSubscription,
                    onChangeCredentialsClick = changeAuthClicked,
                    onChangePidClick = changePidClicked,
                    errorCode = errorCode,
                    title = errorMsg,
                    errorModel = errorModel
                )
            }
        }
        is ErrorUiModel.ConnectionError -> {
            // The connection error screen only offers retry, which sends the same LOGIN_BEGIN
            // action as the other try-again buttons.
            NoInternetErrorScreen(onTryAgainClick = tryAgainSubscription, isWide = isTablet)
        }

        is ErrorUiModel.GeoblockError -> {
            // Exit here calls the caller's exitClick, not the LogOutAction used by the portal
            // screens.
            val errorUI = (UIState as ErrorUiModel.GeoblockError)
            GeoblockErrorScreen(
                showChangeProvider = errorUI.errorModel.isChangePidBtnVisible,
                onChangePidClick = changePidClicked,
                exitClick = exitClick,
                isLargeScreen = isTablet
            )
        }
        is ErrorUiModel.RedirectToPortalError -> {
            // Both portal forms get linkClicked, whose argument is not read, and log out through
            // ErrorAction.LogOutAction.
            if (isTablet) {
                TabletRedirectToPortalScreen(
                    onTryAgainClick = tryAgainSubscription,
                    onGoToPortalClick = linkClicked,
                    logOutClick = exitErrorSubscription
                )
            } else {
                PhoneRedirectToPortalScreen(
                    onTryAgainClick = tryAgainSubscription,
                    onGoToPortalClick = linkClicked,
                    logOutClick = exitErrorSubscription
                )
            }
        }
        is ErrorUiModel.SubscriptionError -> {
            // The codes are extracted the same way as for the common error, but here the message
            // has no fallback and may stay null.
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
            // requestStatus is dereferenced with !!, so a SubscriptionError must carry a request
            // status or this line throws; the announcement list itself may still be null here.
            val accounts = errorUI.requestStatus!!.announcements
            val announcements = accounts?.announcements
            // Only the first announcement is used; a missing or empty list gives null, and the
            // title then becomes null as well.
            val announcement: Announcement? =
                if (announcements.isNullOrEmpty()) null else announcements[0]
            if (isTablet) {
                // The announcement list is dereferenced with !! here, so both forms need a
                // non-null list even when the lookup above found no first entry. The credential
                // button is always hidden on tablets.
                TabletSubscriptionErrorScreen(
                    announcement = errorUI.requestStatus!!.announcements!!,
                    isChangePidVisible = errorModel.isChangePidBtnVisible,
                    isChangeCredentialVisible = false,
                    isError = errorModel.isTryAgainBtnVisible,
                    onTryAgainClick = tryAgainSubscription,
                    onChangePidClick = changePidClicked,
                    errorCode = errorCodeServer ?: errorCodeHTTP,
                    title = announcement?.subject,
                    announcementText = if (announcement != null) announcement.message else error?.message,
                    errorModel = errorModel
                )
            } else {
                // The phone form gets the error code as qrSrc, the change-provider flag as
                // isPinCodeEnable and the retry flag as isRetryShow. For example, with no
                // announcement and an error message "Expired", the title is null and the
                // description is "Expired".
                PhoneSubscriptionErrorScreen(
                    announcement = errorUI.requestStatus!!.announcements!!,
                    isPinCodeEnable = errorModel.isChangePidBtnVisible,
                    isRetryShow = errorModel.isTryAgainBtnVisible,
                    onTryAgainClick = tryAgainSubscription,
                    onChangePidClick = changePidClicked,
                    qrSrc = errorCodeServer ?: errorCodeHTTP,
                    title = announcement?.subject,
                    description = if (announcement != null) announcement.message else error?.message,
                    errorModel = errorModel
                )
            }
        }
        else -> {}
    }
}

// Builds the phone subscription error layout with its texts and buttons.
@Composable
internal fun PhoneSubscriptionErrorScreen(
    announcement: AnnouncementList,
    isPinCodeEnable: Boolean,
    isRetryShow: Boolean,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
    qrSrc: String?,
    title: String?,
    description: String?,
    errorModel: ErrorScreenModel,
) {

    // Two identical stops again give a flat brush, used only by the change-provider button.
    val colors = listOf(
        getMobileAppColors().staticColors.staticButtonColors.default_,
        getMobileAppColors().staticColors.staticButtonColors.default_,
    )
    val gradiend = Brush.horizontalGradient(colors)

    // The outer box pads the top and the sides but not the bottom, so the button column aligned to
    // BottomCenter keeps only its own value8dp bottom padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background)
            .padding(
                PaddingValues(
                    start = getAppDimens().value16dp,
                    end = getAppDimens().value16dp,
                    top = getAppDimens().value24dp,
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {

        // The text column takes 0.8442 of the box height from the top, and the button column is
        // drawn in the same box at the bottom; the weighted description inside takes whatever
        // height the fixed rows leave.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).fillMaxHeight(0.8442f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {

            // A null title shows as empty text, capped at two lines.
            TextTitle1B22Bold(
                modifier = Modifier.fillMaxWidth(),
                text = title ?: "",
                maxLines = 2,
            )

            Spacer(
                Modifier.height(getAppDimens().value16dp)
            )

            // The code line is hidden only for the literal "none". A server code such as "E1"
            // shows as the localized title message followed by ": E1" in the error colour.
            val errorDescr = "${stringResource(R.string.mobile_v3_error_title_message)}: $qrSrc"
            if (qrSrc != "none") {
                TextBodyB1Size18(
                    text = errorDescr,
                    color = getMobileAppColors().staticColors.notificationColors.error,
                )
            }

            Spacer(
                Modifier.height(getAppDimens().value16dp)
            )

            // Each info row overlays two texts in one box: the label aligned to the start, and the
            // value right-aligned in a block that spans 0.81097 of the row width and is aligned to
            // the end.
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {

                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(R.string.mobile_error_your_mac_tv),
                    fontWeight = FontWeight.Normal,
                )

                // A null mac shows as an empty value.
                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxWidth(0.81097f),
                    text = errorModel.mac ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal,
                )
            }

            Spacer(
                Modifier.height(getAppDimens().value8dp)
            )

            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {

                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(R.string.mobile_error_your_serial_number_tv),
                    fontWeight = FontWeight.Normal,
                )

                // A null serial number shows as an empty value.
                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxWidth(0.81097f),
                    text = errorModel.serialNumber ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal,
                )
            }

            Spacer(
                Modifier.size(getAppDimens().value32dp)
            )

            // The description is kept in state and its announcement tokens are replaced on every composition
            var newToken by remember(description) {
                // remember is keyed on description, so a later change to description resets this
                // state.
                mutableStateOf(description ?: "")
            }
            // The parsed result is written back into the same state, so each later composition
            // passes parseTokens the already processed text rather than the original description,
            // together with the v3_unknown string.
            newToken = parseTokens(
                announcement.tokens,
                newToken,
                stringResource(R.string.v3_unknown)
            )

            // rememberScrollState keeps the description's scroll offset across recompositions.
            val scroll = rememberScrollState()
            val scrollbarWidth = getAppDimens().value18dp
            // weight(1f) gives the description all the column height left after the fixed rows and
            // spacers. verticalScroll lets longer text scroll inside that area, and
            // errorVerticalScrollbar reads the same scroll state with a value18dp width.
            TextBodyB1Size14(
                text = newToken,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(1f)
                    .verticalScroll(scroll, true)
                    .errorVerticalScrollbar(scroll, scrollbarWidth),
                color = getMobileAppColors().staticColors.staticButtonColors3.default_,
                fontWeight = FontWeight.Normal,
            )

            Spacer(
                Modifier.size(getAppDimens().value16dp)
            )
        }

        // The buttons stack at the bottom of the outer box with value8dp between them; when both
        // flags are false, this column stays empty.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(1f)
                .wrapContentSize()
                .padding(bottom = getAppDimens().value8dp),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
            horizontalAlignment = Alignment.Start,
        ) {

            if (isRetryShow) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.mobile_error_try_again_btn),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    onClick = { onTryAgainClick() },
                )
            }

            // isPinCodeEnable carries isChangePidBtnVisible from the caller, so it controls the
            // change-provider button.
            if (isPinCodeEnable) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.mobile_error_change_provider_btn),
                    onClick = { onChangePidClick() },
                    brush = gradiend,
                )
            }
        }
    }
}

/**
 * Portal redirect layout: a centred title, a hint and two buttons, a log-out label at the bottom,
 * and a countdown timer kept for as long as the screen is composed.
 */
@Composable
fun TabletRedirectToPortalScreen(
    onTryAgainClick: () -> Unit,
    onGoToPortalClick: (Any?) -> Unit,
    logOutClick: () -> Unit,
) {
    // The flat brush is used only by the try-again button; the portal button keeps
    // BaseMobileButton's default look.
    val tryButtonBrush = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default_,
            getMobileAppColors().staticColors.staticButtonColors.default_
        )
    )
    // The timer object is created once and kept in state, so the effects below and the setup call
    // all act on this same instance.
    val countDownTimerState: MutableState<AppCountDownTimer> = remember { mutableStateOf(AppCountDownTimer()) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = getStbAppColors().material.background)
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .padding(PaddingValues(start = getAppDimens().value16dp, end = getAppDimens().value16dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // flowCollector starts as null and is set back to null when the timer callback fires;
            // its current value is what the portal button hands to onGoToPortalClick.
            var flowCollector: Any? by remember { mutableStateOf(null) }
            // key counts how often the timer callback has fired; 0 means nothing is pending.
            var key by remember { mutableIntStateOf(0) }

            // Runs again each time the countdown finishes and bumps the key
            LaunchedEffect(key1 = key) {
                // On first composition key is 0 and this check skips the body. After the callback
                // raises key to 1, the effect stops the timer, clears flowCollector and resets key
                // to 0, which restarts the effect once more, and that run is skipped again.
                if (key > 0) {
                    countDownTimerState.value.stopTimer()
                    flowCollector = null
                    key = 0
                }
            }

            // Keyed on Unit, so disposal runs only when the screen leaves composition; it then
            // stops the timer and resets the key.
            DisposableEffect(Unit) {
                onDispose {
                    key = 0
                    countDownTimerState.value.stopTimer()
                }
            }

            // setupTimer is called on every composition of this column, with 59000 and 1000 and a
            // callback that increments key; that key change is what drives the LaunchedEffect
            // above.
            countDownTimerState.value.setupTimer(
                59000,
                1000,
                { key += 1 })

            TextTitle1B32Bold(text = stringResource(id = R.string.error_WG0009), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
            TextBodyB1Size16(text = stringResource(id = R.string.v3_go_to_portal_hint), color = getMobileAppColors().staticColors.onStaticColors.color2, fontWeight = FontWeight.Normal)
            Spacer(modifier = Modifier.size(getAppDimens().value48dp))
            // Each button has weight(1f, fill = false) followed by a value280dp width, so it takes
            // value280dp when the row has room and is held to its half share otherwise. For
            // example, on a 360dp row with an 8dp spacer, each button is capped at 176dp.
            Row() {
                BaseMobileButton(
                    modifier = Modifier.weight(1f, fill = false).width(getAppDimens().value280dp),
                    text = stringResource(id = R.string.v3_go_to_portal_button),
                    onClick = { onGoToPortalClick(flowCollector) })
                Spacer(modifier = Modifier.size(getAppDimens().value8dp))
                BaseMobileButton(
                    modifier = Modifier.weight(1f, fill = false).width(getAppDimens().value280dp),
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = { onTryAgainClick() },
                    brush = tryButtonBrush,
                    icon = R.drawable.stb_v3_icon_settings_retry
                )
            }
        }

        // The log-out label is pinned to the bottom centre with value30dp padding under it; only
        // the label itself is tappable, with no ripple.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomCenter)
                .padding(bottom = getAppDimens().value30dp)
                .noRippleClickable {
                    logOutClick()
                },
        ) {
            TextLabel1B18Bold(text = stringResource(id = R.string.v3_log_out))
        }
    }
}

/** The phone form of the redirect to the account portal: the same content at full width. */
@Composable
fun PhoneRedirectToPortalScreen(
    onTryAgainClick: () -> Unit,
    onGoToPortalClick: (Any?) -> Unit,
    logOutClick: () -> Unit,
) {
    // Passes the arguments in the same order, so the phone form uses the same timer, effects and
    // layout as the tablet form.
    TabletRedirectToPortalScreen(onTryAgainClick, onGoToPortalClick, logOutClick)
}

/** The action button of [BaseErrorScreen]: its caption and what it does. */
data class ErrorButton(val buttonText: String, val action: () -> Unit)

/** The message shown when the backend sent none: the app's generic error text. */
fun getDefaultErrorMessage(context: android.content.Context, result: InternalErrorResult): String =
    context.getString(R.string.error_in_app_default)
