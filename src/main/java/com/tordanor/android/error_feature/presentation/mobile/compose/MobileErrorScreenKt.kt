package com.tordanor.android.error_feature.presentation.mobile.compose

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

// Geoblock error screen: the app logo, an apology with the geoblock message,
// an optional change-provider button and an exit button.
@Composable
fun GeoblockErrorScreen(
    showChangeProvider: Boolean,
    onChangePidClick: () -> Unit,
    exitClick: () -> Unit,
    isLargeScreen: Boolean,
) {
    val appConfig = AppConfigProvider.getConfig()
    // remember has no keys, so the logo id is read once when this screen enters composition. A
    // theme change while the screen is shown does not swap the logo.
    val resId = remember {
        appConfig.getBackgroundAppLogoId(appConfig.getSelectedAppTheme())
    }

    // Both stops are the same color, so the brush fills evenly. A gradient needs at least two
    // colors, which is why the color appears twice.
    val gradient = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default,
            getMobileAppColors().staticColors.staticButtonColors.default,
        ),
    )
    // TopStart places every child without its own alignment at the top-left corner. The logo
    // relies on this.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Large screens use bigger type (20/18 vs 18/16), a taller logo (52dp vs 48dp) and a fixed
        // 343dp content column. Other screens use full width with side insets instead.
        if (isLargeScreen) {
            // Coil loads the drawable resource id as image data. contentDescription is null, so
            // accessibility services skip the logo.
            val model = ImageRequest.Builder(LocalContext.current)
                .data(resId)
                .build()
            // The padding sits inside the fixed height, so with 52dp height and 16dp top padding
            // the logo is drawn in the remaining 36dp.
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
            // align(Center) overrides the parent's TopStart for this child only, so the text block
            // is centered while the logo stays top-left. The repeated background color covers the
            // logo wherever the two overlap.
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
                // 12dp separates the title from the message. Buttons get 20dp gaps.
                Spacer(Modifier.size(getAppDimens().value12dp))
                TextBodyB1Size18(
                    text = stringResource(R.string.redesign_v3_geoblock_error_message),
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.Companion.Center,
                    fontWeight = FontWeight.Normal,
                )

                // The 20dp spacer is inside the condition, so hiding the change-provider button
                // also removes its gap. The exit box then follows the message after a single 20dp
                // spacer.
                if (showChangeProvider) {
                    Spacer(Modifier.size(getAppDimens().value20dp))
                    BaseMobileButton(
                        modifier = Modifier.Companion.width(width = getAppDimens().value343dp),
                        onClick = onChangePidClick,
                        text = stringResource(id = R.string.mobile_error_change_provider_btn),
                        gradient = gradient,
                        color = getMobileAppColors().dynamicColors.buttonColors2.default,
                    )
                }
                Spacer(Modifier.size(getAppDimens().value20dp))
                // The exit action is a text label in a clickable box, so the whole 343x48dp area
                // is the tap target.
                Box(
                    modifier = Modifier.Companion
                        .width(width = getAppDimens().value343dp)
                        .noRippleClickable(exitClick)
                        .height(height = getAppDimens().value48dp),
                    contentAlignment = Alignment.Companion.Center,
                ) {
                    // The label uses the same color as the change-provider button's text, so both
                    // actions read as one group.
                    TextLabel1B18Bold(
                        text = stringResource(id = R.string.mobile_v3_exit),
                        color = getMobileAppColors().dynamicColors.buttonColors2.default,
                    )
                }
            }
        } else {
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
            // Padding comes after background, so the background spans the full width while the
            // content is inset 63dp on each side. On a 360dp-wide screen that leaves 234dp for
            // text and buttons.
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

                    // fillMaxWidth here means the width left between the column's 63dp insets, not
                    // the screen width.
                    BaseMobileButton(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        onClick = onChangePidClick,
                        text = stringResource(id = R.string.mobile_error_change_provider_btn),
                        gradient = gradient,
                        color = getMobileAppColors().dynamicColors.buttonColors2.default,
                    )
                }
                Spacer(Modifier.size(getAppDimens().value20dp))
                // The clickable area is the full width between the column's 63dp insets and 48dp
                // high.
                Box(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .noRippleClickable(exitClick)
                        .height(height = getAppDimens().value48dp),
                    contentAlignment = Alignment.Companion.Center,
                ) {
                    TextLabel1B16Bold(
                        text = stringResource(id = R.string.mobile_v3_exit),
                        color = getMobileAppColors().dynamicColors.buttonColors2.default,
                    )
                }
            }
        }
    }
}

/**
 * This generic error screen takes its title and text from the caller. theme is handed straight to
 * the image painter as its model. A null description or a null errorButton simply leaves that
 * element out.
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
    // Both stops are the same color, so the button fill is uniform.
    val gradient = Brush.horizontalGradient(
        listOf(
            getMobileAppColors().staticColors.staticButtonColors.default,
            getMobileAppColors().staticColors.staticButtonColors.default,
        ),
    )
    if (isLargeScreen) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(getStbAppColors().material.background),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                modifier = Modifier.Companion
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
                    // A null description is skipped entirely, with no placeholder. The title is
                    // then followed directly by the button, if there is one.
                    if (description != null) {
                        TextBodyB1Size18(
                            text = description,
                            color = getMobileAppColors().staticColors.onStaticColors.color2,
                            textAlign = TextAlign.Companion.Center,
                            fontWeight = FontWeight.Companion.Normal,
                        )
                    }

                    // Inside apply, action and buttonText resolve to errorButton's members. The
                    // spacer is inside the block, so no gap is added when there is no button.
                    errorButton?.apply {
                        Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
                        BaseMobileButton(
                            modifier = Modifier.Companion.width(width = getAppDimens().value343dp),
                            onClick = action,
                            text = buttonText,
                            gradient = gradient,
                            color = getMobileAppColors().dynamicColors.buttonColors2.default,
                        )
                    }
                }
            }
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
                    color = getMobileAppColors().dynamicColors.buttonColors2.default,
                )
            }
        }
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(getStbAppColors().material.background),
            contentAlignment = Alignment.Companion.TopStart,
        ) {
            // Both vertical paddings count against the 48dp height: 16dp top plus 16dp bottom
            // leaves 16dp for the logo image.
            Image(
                modifier = Modifier.Companion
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
                    // A null description is skipped entirely, as in the large-screen layout.
                    if (description != null) {
                        TextBodyB1Size16(
                            text = description,
                            color = getMobileAppColors().staticColors.onStaticColors.color2,
                            textAlign = TextAlign.Companion.Center,
                        )
                    }
                    // The spacer is only added together with the button.
                    errorButton?.apply {
                        Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
                        BaseMobileButton(
                            modifier = Modifier.Companion.width(width = getAppDimens().value20dp),
                            onClick = action,
                            text = buttonText,
                            gradient = gradient,
                            color = getMobileAppColors().dynamicColors.buttonColors2.default,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.Companion.size(getAppDimens().value20dp))
            Box(
                modifier = Modifier.Companion
                    .height(getAppDimens().value48dp)
                    .noRippleClickable(exitClick),
                contentAlignment = Alignment.Companion.Center,
            ) {
                TextLabel1B16Bold(
                    text = stringResource(id = R.string.mobile_v3_exit),
                    color = getMobileAppColors().dynamicColors.buttonColors2.default,
                )
            }
        }
    }
}
