package com.tordanor.android.error_feature.presentation.mobile.compose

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
import coil.util.BaseMobileButton
import coil.util.TextBodyB1Size16
import coil.util.TextBodyB1Size18
import coil.util.TextTitle1B18Bold
import coil.util.TextTitleS20
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/**
 * Full-screen notice with a retry button. isWide chooses between the larger and the compact set of
 * sizes. onTryAgainClick is passed straight to the button.
 */
@Composable
fun NoInternetErrorScreen(onTryAgainClick: () -> Unit, isWide: Boolean) {
    val config = AppConfigProvider.config
    // Computed once while this screen stays in composition. A change to selectedAppTheme meanwhile
    // does not re-evaluate it, because remember has no key.
    val backgroundLogoId = remember { config.getBackgroundAppLogoId(config.selectedAppTheme) }
    // TopStart places the logo in the top corner. The message column ignores it because it calls
    // align(Center) itself.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background, RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        val gradientWidth = getAppDimens().value343dp
        // Both stops use the same color, so the brush paints a solid fill. It is built as a Brush
        // because BaseMobileButton takes a brush rather than a color.
        val gradientBrush = Brush.horizontalGradient(
            listOf(
                getMobileAppColors().staticColors.staticButtonColors.default,
                getMobileAppColors().staticColors.staticButtonColors.default
            )
        )
        // Both branches have the same structure. The wide one only uses larger logo, icon and text
        // sizes and a fixed-width column.
        if (isWide) {
            // Padding comes after height, so the 16dp top inset is taken out of the 52dp box: the
            // logo draws within 36dp (52 - 16). ContentScale.Inside only scales it down, never up.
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
            // The column is fixed at 343dp so the message texts wrap at the same width as the
            // button below.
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
                // Same width as the column, so the button spans the full text block.
                BaseMobileButton(
                    modifier = Modifier.width(gradientWidth),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = onTryAgainClick,
                    brush = gradientBrush
                )
            }
        } else {
            // Same layout as the wide logo with a smaller box: 48dp minus the 16dp top padding
            // leaves 32dp for the image.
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
            // On narrow screens the column wraps its content; the fixed 249dp button below sets
            // its minimum width.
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
                // A fixed width, unlike the wide layout, where the button matches the column.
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
 * Same layout as NoInternetErrorScreen, except that the title is the given error text and back
 * presses are swallowed.
 */
@Composable
fun ErrorAppScreen(error: String, onTryAgainClick: () -> Unit, isWide: Boolean) {
    val config = AppConfigProvider.config
    // Computed once while this screen stays in composition, as in NoInternetErrorScreen; a later
    // theme change does not refresh the logo until the screen is recomposed from scratch.
    val backgroundLogoId = remember { config.getBackgroundAppLogoId(config.selectedAppTheme) }
    // An empty handler consumes every back press while this screen is composed, so back never
    // leaves the error state; the user can only act through the retry button.
    BackHandler {
    }
    // CenterStart applies to the logo, which sets no align modifier of its own, so here it sits
    // vertically centred at the start edge rather than in the top corner as on the no-internet
    // screen. The column overrides this with its own Center alignment.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background, RectangleShape),
        contentAlignment = Alignment.CenterStart
    ) {
        val gradientWidth = getAppDimens().value343dp
        val gradientBrush = Brush.horizontalGradient(
            listOf(
                getMobileAppColors().staticColors.staticButtonColors.default,
                getMobileAppColors().staticColors.staticButtonColors.default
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
                // The caller's message replaces the fixed no-internet title. The body text and
                // retry button stay the same as in NoInternetErrorScreen.
                TextTitleS20(
                    text = error,
                    color = getMobileAppColors().staticColors.onStaticColors.color2
                )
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
                // Shows the caller-supplied error text in the smaller title style used for narrow
                // screens.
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
