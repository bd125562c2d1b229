/*
 * Renders full-screen Compose error states: an offline notice, an error-text notice, a common
 * error with device details and action buttons in phone and tablet forms, and a subscription error
 * whose announcement text has tokens filled in and scrolls under a drawn thumb. Callers pass
 * display flags, texts and click lambdas, and each button hands its tap straight to one of those
 * lambdas, so any retry or navigation logic sits with the caller. State kept here is limited to a
 * remembered logo id, a scroll position and the token-substituted text. parseTokens and
 * errorVerticalScrollbar serve only the subscription screen, and TabletCommonErrorScreen places
 * the phone layout inside a fixed-width centred box.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size20
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.RectangleShape
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size18
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B18Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.error_core.entity.ErrorScreenModel
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.announcement.AnnouncementList

/**
 * Offline notice: the app logo at the top start, then a centred column with a no-wifi icon, a
 * title, a retry hint and a try-again button. isWide picks larger type, a taller logo and a column
 * as wide as the button, while the narrow form wraps the column around its content.
 */
@Composable
fun NoInternetErrorScreen(onTryAgainClick: () -> Unit, isWide: Boolean) {
    val config = AppConfigProvider.config
    // remember has no keys, so the logo id is read from the config once each time the screen
    // enters composition; a theme change while the screen stays shown does not load another logo.
    val backgroundLogoId = remember { config.getBackgroundAppLogoId(config.selectedAppTheme) }
    // The logo sets no alignment of its own, so the TopStart content alignment puts it at the
    // top-left corner; the column overrides this with align(Center).
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background, RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        val gradientWidth = getAppDimens().value343dp
        // Both stops are the same colour, so this brush paints one uniform fill. It goes to the
        // try-again button as its brush.
        val gradientBrush = Brush.horizontalGradient(
            listOf(
                getMobileAppColors().staticColors.staticButtonColors.default_,
                getMobileAppColors().staticColors.staticButtonColors.default_
            )
        )
        if (isWide) {
            // The height is set before the padding, so the start and top padding are taken from
            // inside that height: if value52dp and value16dp were 52dp and 16dp, the drawn logo
            // would get 36dp. ContentScale.Inside only shrinks an image to fit and never enlarges
            // it.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(backgroundLogoId)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(getAppDimens().value52dp)
                    .wrapContentWidth()
                    .padding(
                        PaddingValues(
                            start = getAppDimens().value16dp,
                            top = getAppDimens().value16dp
                        )
                    ),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Inside
            )
            // The column has the same width as the button, gradientWidth, so the title and hint
            // wrap to the button's edges and all children are centred on one axis.
            Column(
                modifier = Modifier
                    .width(gradientWidth)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_v3_no_wifi),
                    contentDescription = null,
                    modifier = Modifier
                        .height(getAppDimens().value40dp)
                        .wrapContentWidth(),
                    tint = getMobileAppColors().staticColors.onStaticColors.color2
                )
                // Fixed gaps: value12dp after the icon and after the title, and value20dp before
                // the button.
                Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                TextTitleS20(
                    text = stringResource(R.string.no_internet_connection),
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                TextBodyB1Size18(
                    text = stringResource(R.string.stb_wify_connect_retry_and_reboot_text),
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value20dp))
                // onTryAgainClick is passed as is, so each tap calls the caller's lambda directly.
                BaseMobileButton(
                    modifier = Modifier.width(gradientWidth),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = onTryAgainClick,
                    brush = gradientBrush
                )
            }
        } else {
            // Narrow form: a lower logo height, so less room is left once the same value16dp top
            // padding is taken from it.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(backgroundLogoId)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(getAppDimens().value48dp)
                    .wrapContentWidth()
                    .padding(
                        PaddingValues(
                            start = getAppDimens().value16dp,
                            top = getAppDimens().value16dp
                        )
                    ),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Inside
            )
            // wrapContentSize makes the column only as wide as its widest child. The button's
            // fixed value249dp sets that width unless a text line needs more, and a long text can
            // widen the column up to the full box.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_v3_no_wifi),
                    contentDescription = null,
                    modifier = Modifier
                        .height(getAppDimens().value32dp)
                        .wrapContentWidth(),
                    tint = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                TextTitle1B18Bold(
                    text = stringResource(R.string.no_internet_connection),
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                TextBodyB1Size16(
                    text = stringResource(R.string.stb_wify_connect_retry_and_reboot_text),
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value20dp))
                // A fixed width here, not gradientWidth, so the narrow button doesn't depend on
                // the wide layout's width.
                BaseMobileButton(
                    modifier = Modifier
                        .width(getAppDimens().value249dp),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = onTryAgainClick,
                    brush = gradientBrush
                )
            }
        }
    }
}

/**
 * The offline layout again, but the caller's error string is the title, there are no spacers
 * between icon, title and hint, and back presses are caught.
 */
@Composable
fun ErrorAppScreen(error: String, onTryAgainClick: () -> Unit, isWide: Boolean) {
    val config = AppConfigProvider.config
    val backgroundLogoId = remember { config.getBackgroundAppLogoId(config.selectedAppTheme) }
    // With an empty body and the default enabled state, this handler consumes every system back
    // press while the screen is composed and does nothing, so back cannot leave; only the
    // try-again callback moves on.
    BackHandler {
    }
    // CenterStart applies to the logo, which sets no alignment, so it sits at the vertical centre
    // on the start edge. The column still centres itself with align(Center).
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background, RectangleShape),
        contentAlignment = Alignment.CenterStart
    ) {
        val gradientWidth = getAppDimens().value343dp
        val gradientBrush = Brush.horizontalGradient(
            listOf(
                getMobileAppColors().staticColors.staticButtonColors.default_,
                getMobileAppColors().staticColors.staticButtonColors.default_
            )
        )
        if (isWide) {
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(backgroundLogoId)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(getAppDimens().value52dp)
                    .wrapContentWidth()
                    .padding(
                        PaddingValues(
                            start = getAppDimens().value16dp,
                            top = getAppDimens().value16dp
                        )
                    ),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Inside
            )
            Column(
                modifier = Modifier
                    .width(gradientWidth)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_v3_no_wifi),
                    contentDescription = null,
                    modifier = Modifier
                        .height(getAppDimens().value40dp)
                        .wrapContentWidth(),
                    tint = getMobileAppColors().staticColors.onStaticColors.color2
                )
                // The error text is shown as given. An empty string leaves a blank line in title
                // type, and the icon is the no-wifi one whatever the error is.
                TextTitleS20(
                    text = error,
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                // The hint is the same string resource as on the offline screen and does not
                // change with the error.
                TextBodyB1Size18(
                    text = stringResource(R.string.stb_wify_connect_retry_and_reboot_text),
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value20dp))
                BaseMobileButton(
                    modifier = Modifier.width(gradientWidth),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = onTryAgainClick,
                    brush = gradientBrush
                )
            }
        } else {
            // Narrow mirror of the wide branch, with the same logo sizing rule: the padding is
            // taken from inside the height.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(backgroundLogoId)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(getAppDimens().value48dp)
                    .wrapContentWidth()
                    .padding(
                        PaddingValues(
                            start = getAppDimens().value16dp,
                            top = getAppDimens().value16dp
                        )
                    ),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Inside
            )
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_v3_no_wifi),
                    contentDescription = null,
                    modifier = Modifier
                        .height(getAppDimens().value32dp)
                        .wrapContentWidth(),
                    tint = getMobileAppColors().staticColors.onStaticColors.color2
                )
                // Smaller title type for the narrow layout, followed directly by the hint with no
                // gap.
                TextTitle1B18Bold(
                    text = error,
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                TextBodyB1Size16(
                    text = stringResource(R.string.stb_wify_connect_retry_and_reboot_text),
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
                Spacer(modifier = Modifier.size(getAppDimens().value20dp))
                BaseMobileButton(
                    modifier = Modifier
                        .width(getAppDimens().value249dp),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = onTryAgainClick,
                    brush = gradientBrush
                )
            }
        }
    }
}

/**
 * Phone error page. A top column shows the title, an optional error code line, MAC and serial rows
 * and a call-us text, and a bottom column holds up to three buttons chosen by the show flags. Both
 * columns are placed on their own inside one Box, so the buttons stay at the foot whatever the
 * height of the text above them.
 */
@Composable
fun PhoneCommonErrorScreen(
    showChangePidButton: Boolean,
    showChangeCredentialsButton: Boolean,
    showTryAgainButton: Boolean,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
    onChangeCredentialsClick: () -> Unit,
    errorCode:String?,
    title:String?,
    errorModel: ErrorScreenModel
) {
    // Uniform fill, as both stops are the same colour. It is used only by the change-provider and
    // change-credentials buttons.
    val gradient = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default_,
            getMobileAppColors().staticColors.staticButtonColors.default_
        )
    )

    // Bottom padding is left out here. The button column adds its own 8dp at the bottom. The box takes the whole
    // screen, so the buttons stand at its foot under the texts.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background, shape = RectangleShape)
            .padding(
                PaddingValues(
                    start = getAppDimens().value16dp,
                    top = getAppDimens().value24dp,
                    end = getAppDimens().value16dp,
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(TopCenter) with fillMaxWidth puts the column across the whole padded width at the
        // top. Its children start at the start edge because of Alignment.Start.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title shows as empty text. maxLines caps it at two lines, so a long title
            // cannot push the rows below further down.
            TextTitleS20(
                modifier = Modifier.fillMaxWidth(),
                text = title ?: "",
                maxLines = 2
            )

            Spacer(modifier = Modifier.height(getAppDimens().value16dp))
            // String interpolation would turn a null errorCode into the text "null". A null code
            // or the exact value "none" hides the code line.
            val errorLastTitle = stringResource(id = R.string.mobile_v3_error_title_message) + ": $errorCode"
            // "none" marks an error that has no code to show
            if (errorCode != null && errorCode != "none") {
                TextBodyB1Size18(
                    text = errorLastTitle,
                    color = getMobileAppColors().staticColors.notificationColors.error
                )
            }

            Spacer(modifier = Modifier.height(getAppDimens().value16dp))
            // Label and value share one Box and are each centred vertically at opposite ends. The
            // Box's height is that of the taller child, so a value that wraps keeps its label
            // centred beside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(id = R.string.mobile_error_your_mac_tv),
                    fontWeight = FontWeight.Normal
                )

                // The value fills the right 0.81097 of the row and is right-aligned within it. On
                // a 343dp row that is 278.2dp, which leaves 64.8dp for the label, and the Box does
                // not stop the two from overlapping if the label is wider.
                TextBodyB1Size14(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(0.81097f),
                    text = errorModel.mac ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(modifier = Modifier.height(getAppDimens().value8dp))
            // The serial row follows the same pattern, but its value takes only 0.6 of the width:
            // on a 343dp row that is 205.8dp, which leaves 137.2dp for the label.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(id = R.string.mobile_error_your_serial_number_tv),
                    fontWeight = FontWeight.Normal
                )

                // A serial (32 characters) is longer than the row beside its label: it wraps in the row's right part
                TextBodyB1Size14(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(0.6f),
                    text = errorModel.serialNumber ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal
                )
            }

            // Last item of the top column. Its distance from the buttons depends on the screen
            // height, because the button column is placed on its own.
            Spacer(modifier = Modifier.height(getAppDimens().value16dp))
            TextBodyB1Size14(
                text = stringResource(id = R.string.stb_error_call_us_tv),
                color = getMobileAppColors().staticColors.onStaticColors.color2
            )
        }

        // fillMaxWidth followed by wrapContentSize centres the content within the full width. The
        // buttons fill that width themselves, and the value8dp bottom padding is the only space
        // under the last one.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(1f)
                .wrapContentSize()
                .padding(bottom = getAppDimens().value8dp),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The buttons appear in a fixed order: try again, change provider, change credentials.
            // spacedBy puts gaps only between buttons that are shown, and with all three flags
            // false the column holds nothing but its bottom padding.
            if (showTryAgainButton) {
                // No brush is passed, so this button takes BaseMobileButton's default brush
                // instead of the uniform fill used by the other two.
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = { onTryAgainClick() }
                )
            }

            // Each flag is checked on its own, so any mix of the three buttons can be shown.
            if (showChangePidButton) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.mobile_error_change_provider_btn),
                    onClick = { onChangePidClick() },
                    brush = gradient
                )
            }

            if (showChangeCredentialsButton) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.mobile_error_change_credential_btn),
                    onClick = { onChangeCredentialsClick() },
                    brush = gradient
                )
            }
        }
    }
}

/**
 * Tablet subscription error. A fixed-width top column shows the title, an optional code line, MAC
 * and serial rows, and then the announcement text with its tokens filled in, inside a scrolling
 * area. The bottom column shows a divider and a set of buttons chosen by isError and by the two
 * visibility flags.
 */
@Composable
fun TabletSubscriptionErrorScreen(
    announcement: AnnouncementList,
    isChangePidVisible: Boolean,
    isChangeCredentialVisible: Boolean = false,
    isError: Boolean,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
    assignCredentialClick: () -> Unit = {},
    errorCode: String?,
    title: String?,
    announcementText: String?,
    errorModel: ErrorScreenModel,
) {
    // Only an alias; isChangeCredentialVisible defaults to false and assignCredentialClick to a
    // no-op, so callers that pass neither never see the credentials button.
    val isCredentialAssign = isChangeCredentialVisible
    val resetButtonColor = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default_,
            getMobileAppColors().staticColors.staticButtonColors.default_,
        )
    )
    // The share of the screen height given to the top column: on an 800dp-tall screen that is
    // 675.36dp, and the 124.64dp below it is left for the bottom button column.
    val maxBoxHeight = 0.8442f
    // Weight 1 gives the announcement text all the column height left after its fixed-size
    // siblings. That bounds its viewport so verticalScroll has a finite height to scroll within.
    val boxScrollModifierWeight = 1f
    // The same value fraction as the phone MAC row; on this screen it is used for both MAC and
    // serial.
    val boxTextMultiplier = 0.81097f
    // Shared by the top column and the full-width buttons, so their edges line up under the
    // centred column.
    val defaultWidth = getAppDimens().value568dp

    Box(modifier = Modifier
        .fillMaxSize()
        .background(getStbAppColors().material.background)) {
        // Fixed width, centred at the top, with height as a fraction of the screen;
        // Arrangement.Top stacks the children from the top spacer downward.
        Column(
            modifier = Modifier
                .width(defaultWidth)
                .align(
                    Alignment.TopCenter
                )
                .fillMaxHeight(maxBoxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(getAppDimens().value80dp))
            TextTitle1B32Bold(
                modifier = Modifier.fillMaxWidth(1f),
                text = title ?: "", maxLines = 2
            )
            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
            // Built with + on a String, a null errorCode turns into the text "null" here; the
            // check below keeps it from being shown.
            val errorMessage = stringResource(id = R.string.mobile_v3_error_title_message) + ": " + errorCode
            // A null errorCode or the exact string "none" hides the line.
            if (errorCode != null && errorCode != "none") {
                TextBodyB1Size20(
                    text = errorMessage,
                    color = getMobileAppColors().staticColors.notificationColors.error
                )
            }
            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
            ) {
                TextBodyB1Size16(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    fontWeight = FontWeight.Normal,
                    text = stringResource(id = R.string.mobile_error_your_mac_tv)
                )
                // The value takes the right 0.81097 of the row and is right-aligned, so with
                // defaultWidth as the row width the label has the remaining share of the width.
                TextBodyB1Size16(
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .fillMaxWidth(boxTextMultiplier),
                    fontWeight = FontWeight.Normal,
                    text = errorModel.mac ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End
                )
            }
            Spacer(modifier = Modifier.size(getAppDimens().value8dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
            ) {
                TextBodyB1Size16(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    fontWeight = FontWeight.Normal,
                    text = stringResource(id = R.string.mobile_error_your_serial_number_tv)
                )
                // This serial value uses boxTextMultiplier, not the 0.6 fraction of the phone
                // layout, so here a long serial wraps within the wider right part.
                TextBodyB1Size16(
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .fillMaxWidth(boxTextMultiplier),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                    text = errorModel.serialNumber ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
            }
            Spacer(modifier = Modifier.size(getAppDimens().value40dp))

            // Resolved here because stringResource is composable and remember's calculation block
            // is not. Being a remember key, it also makes the text be parsed again when the
            // resource changes.
            val unknownText = stringResource(R.string.v3_unknown)
            // Tokens are substituted into the original announcementText, and the result is
            // recomputed whenever the text, the tokens or the fallback change.
            val data = remember(announcementText, announcement.tokens, unknownText) {
                // A null announcementText is parsed as an empty string. In this function the state
                // is only read, through data.value below.
                mutableStateOf(
                    parseTokens(
                        announcement.tokens,
                        announcementText ?: "",
                        unknownText
                    )
                )
            }
            // Starts at 0 and keeps its position across recompositions. The same state drives both
            // the scrolling and the drawn thumb, so they stay in step.
            val scrollState: ScrollState = rememberScrollState()
            // verticalScroll gets true, so user scrolling is enabled. The thumb modifier reads the
            // same scrollState to place itself.
            TextBodyB1Size16(
                modifier = Modifier
                    .weight(boxScrollModifierWeight)
                    .fillMaxWidth(1f)
                    .verticalScroll(scrollState, true)
                    .errorVerticalScrollbar(
                        state = scrollState,
                        radius = getAppDimens().value18dp
                    ),
                fontWeight = FontWeight.Normal,
                text = data.value,
                color = getMobileAppColors().staticColors.staticButtonColors3.default_
            )

            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
        }
        // Pinned to the bottom with value56dp beneath it. Buttons inside are centred, and
        // defaultWidth makes their edges line up with the top column.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.BottomCenter)
                .padding(bottom = getAppDimens().value56dp)
                .wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The divider spans the full screen width, because the column itself fills the width.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(1f),
                thickness = 1.dp,
                color = getMobileAppColors().staticColors.staticButtonColors.default_,
            )
            // The spacer adds to the column's spacedBy gaps, so the divider and the first button
            // are three value8dp gaps apart.
            Spacer(modifier = Modifier.size(getAppDimens().value8dp))
            // isError decides whether a try-again button appears at all; without it only the
            // provider and credentials buttons can show.
            if (isError) {
                // When both extra buttons are shown, try again goes on top at full width, with the
                // other two side by side beneath it.
                if (isCredentialAssign && isChangePidVisible) {
                    BaseMobileButton(
                        modifier = Modifier.width(defaultWidth),
                        text = stringResource(id = R.string.mobile_error_try_again_btn),
                        icon = R.drawable.stb_v3_icon_settings_retry,
                        onClick = { onTryAgainClick() }
                    )
                    // Two value280dp buttons with a value8dp gap share the defaultWidth row.
                    Row(
                        modifier = Modifier.width(defaultWidth),
                        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        BaseMobileButton(
                            modifier = Modifier.width(width = getAppDimens().value280dp),
                            text = stringResource(id = R.string.mobile_error_change_provider_btn),
                            onClick = { onChangePidClick() },
                            brush = resetButtonColor
                        )

                        BaseMobileButton(
                            modifier = Modifier.width(width = getAppDimens().value280dp),
                            text = stringResource(id = R.string.mobile_error_change_credential_btn),
                            onClick = { assignCredentialClick() },
                            brush = resetButtonColor
                        )
                    }
                } else {
                    // Here at most one of the two flags is true, because the both-true case was
                    // handled above. The Row is emitted even when both are false, and it is then
                    // empty with no height, yet the column's spacing still adds a value8dp gap
                    // before the try-again button.
                    Row(
                        modifier = Modifier.width(defaultWidth),
                        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        if (isChangePidVisible) {
                            BaseMobileButton(
                                modifier = Modifier.width(width = getAppDimens().value280dp),
                                text = stringResource(id = R.string.mobile_error_change_provider_btn),
                                onClick = { onChangePidClick() },
                                brush = resetButtonColor
                            )
                        }
                        if (isCredentialAssign) {
                            BaseMobileButton(
                                modifier = Modifier.width(width = getAppDimens().value280dp),
                                text = stringResource(id = R.string.mobile_error_change_credential_btn),
                                onClick = { assignCredentialClick() },
                                brush = resetButtonColor
                            )
                        }
                    }

                    // In this branch try again comes below the row, the reverse of the
                    // both-visible order.
                    BaseMobileButton(
                        modifier = Modifier.width(defaultWidth),
                        text = stringResource(id = R.string.mobile_error_try_again_btn),
                        icon = R.drawable.stb_v3_icon_settings_retry,
                        onClick = { onTryAgainClick() }
                    )
                }
            } else {
                // With no error there is no try-again button, and the two extra buttons share a
                // row only when both are visible.
                if (isCredentialAssign && isChangePidVisible) {
                    Row(
                        modifier = Modifier.width(defaultWidth),
                        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        BaseMobileButton(
                            modifier = Modifier.width(width = getAppDimens().value280dp),
                            text = stringResource(id = R.string.mobile_error_change_provider_btn),
                            onClick = { onChangePidClick() },
                            brush = resetButtonColor
                        )
                        BaseMobileButton(
                            modifier = Modifier.width(width = getAppDimens().value280dp),
                            text = stringResource(id = R.string.mobile_error_change_credential_btn),
                            onClick = { assignCredentialClick() },
                            brush = resetButtonColor
                        )
                    }
                } else {
                    // At most one of these two is shown, since both true was taken by the branch
                    // above. A single button takes the full defaultWidth instead of value280dp.
                    if (isChangePidVisible) {
                        BaseMobileButton(
                            modifier = Modifier.width(defaultWidth),
                            text = stringResource(id = R.string.mobile_error_change_provider_btn),
                            onClick = { onChangePidClick() },
                            brush = resetButtonColor
                        )
                    }
                    if (isCredentialAssign) {
                        BaseMobileButton(
                            modifier = Modifier.width(defaultWidth),
                            text = stringResource(id = R.string.mobile_error_change_credential_btn),
                            onClick = { assignCredentialClick() },
                            brush = resetButtonColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a fixed-height rounded thumb beside a scrolling node, placed by the ScrollState's
 * progress. The Dp sizes are read during composition and turned into pixels inside the draw block
 * with the draw scope's density.
 */
@Composable
fun Modifier.errorVerticalScrollbar(
    state: ScrollState,
    radius: Dp
): Modifier {
    val targetAlpha = 1f
    // The tween lasts 150 ms while a scroll is in progress and 500 ms otherwise, and the animation
    // runs toward targetAlpha.
    val duration = if (state.isScrollInProgress) 150 else 500

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = duration),
        label = ""
    )

    // getAppDimens is read here, in the composable body, because the drawBehind lambda below is a
    // plain draw block.
    val dimension = getAppDimens().value30dp
    val additionalSize = getAppDimens().value4dp
    // A fixed white at 10% opacity, whatever the theme colours are.
    val textColor = Color.White.copy(alpha = 0.1f)
    val scrollbarWidth = getAppDimens().value6dp
    // state.value and state.maxValue are read inside the draw block, so a scroll change causes a
    // redraw of this node rather than a recomposition.
    return drawBehind {
        val viewHeight = size.height
        // The thumb height is fixed and does not shrink or grow with the length of the content.
        val scrollbarHeight = dimension.toPx()

        // With viewHeight 600px, a thumb of 90px, value 250 and maxValue 500, the thumb's top is
        // (600 − 90) × 0.5 = 255px. The Int is divided by a Float, so the ratio is not cut down to
        // 0 by integer division.
        val scrollValue = state.value
        // Thumb position follows the scroll progress; nothing to scroll keeps it at the top
        val startEdge = if (state.maxValue > 0) {
            (viewHeight - scrollbarHeight) * (scrollValue / state.maxValue.toFloat())
        } else {
            0f
        }
        // The x position is the node's width plus additionalSize, so the thumb is placed that gap
        // beyond the right edge of the drawing area, scrollbarWidth wide and rounded by radius.
        drawRoundRect(
            color = textColor,
            topLeft = Offset(size.width + additionalSize.toPx(), startEdge),
            size = Size(scrollbarWidth.toPx(), scrollbarHeight),
            cornerRadius = CornerRadius(radius.toPx()),
            alpha = alpha
        )
    }
}

/**
 * Replaces every occurrence of each map key in text with that key's value, or with default when
 * the value is null. A null map returns the text unchanged, so "Pay {amount}" with {amount} mapped
 * to "10" gives "Pay 10".
 */
fun parseTokens(map: HashMap<String, String>?, text: String, default: String): String {
    var currentString = text
    // Replacements run one after another in HashMap iteration order, which is not fixed. If one
    // token's value contains another key, whether that key is replaced too depends on that order.
    map?.entries?.forEach { token ->
        currentString = currentString.replace(token.key, token.value ?: default)
    }
    return currentString
}

/** The tablet form of the common error: the phone layout in a centred column of fixed width. */
@Composable
fun TabletCommonErrorScreen(
    showChangePidButton: Boolean,
    showChangeCredentialsButton: Boolean,
    showTryAgainButton: Boolean,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
    onChangeCredentialsClick: () -> Unit,
    errorCode: String?,
    title: String?,
    errorModel: ErrorScreenModel
) {
    // The outer Box fills the screen and centres the inner one, which only sets a width. The inner
    // Box's height is left open up to the screen height, so the phone layout's fillMaxSize still
    // reaches the bottom and its buttons stay at the foot.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Box(modifier = Modifier.width(getAppDimens().value560dp)) {
            // The arguments are positional and must follow PhoneCommonErrorScreen's parameter
            // order. errorCode and title are both String?, so swapping them would still compile
            // and show each in the other's place.
            PhoneCommonErrorScreen(
                showChangePidButton, showChangeCredentialsButton, showTryAgainButton, onTryAgainClick,
                onChangePidClick, onChangeCredentialsClick, errorCode, title, errorModel
            )
        }
    }
}
