/*
 * Draws a phone error screen: a title, an optional error-code line, the device's MAC and serial
 * number next to their labels, a hint to call support, and up to three action buttons. The
 * composable keeps no state of its own. Everything it shows comes from its parameters and
 * errorModel, and each button only calls back into the lambda it was given, so the caller handles
 * retrying, changing provider or changing credentials. The text content is stacked from the top of
 * an outer Box, while the buttons sit in a second Column in the same Box, aligned to its bottom
 * edge.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.error_core.entity.ErrorScreenModel
import com.thundernettvgo.android.R

/**
 * The three show flags decide independently which buttons appear; if all are false, the bottom
 * column is composed with no children. A null title or null device fields render as empty text
 * rather than failing.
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
    // Both gradient stops are the same color, so this brush paints a flat fill. It goes only to
    // the change-provider and change-credentials buttons, while the try-again button keeps
    // BaseMobileButton's own background.
    val gradient = Brush.horizontalGradient(
        listOf(
            MobileTheme.mobileAppColors.staticColors.staticButtonColors.default,
            MobileTheme.mobileAppColors.staticColors.staticButtonColors.default
        )
    )

    // The padding covers start, top and end but not bottom. The two Columns below are both
    // children of this Box, so they are placed over the same area rather than one after another,
    // each positioned by its own alignment.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(AppTheme.stbAppColors.material.background, shape = RectangleShape)
            .padding(
                PaddingValues(
                    start = AppTheme.appDimens.value16dp,
                    top = AppTheme.appDimens.value24dp,
                    end = AppTheme.appDimens.value16dp,
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at two lines, so a long server or resource message cannot push
            // the device details further down.
            TextTitleS20(
                modifier = Modifier.fillMaxWidth(),
                text = title ?: "",
                maxLines = 2
            )

            Spacer(modifier = Modifier.height(AppTheme.appDimens.value16dp))
            // String interpolation would turn a null errorCode into the text "null". A null code
            // or the exact value "none" hides the code line.
            val errorLastTitle = stringResource(id = R.string.mobile_v3_error_title_message) + ": $errorCode"
            // "none" marks an error that has no code to show
            if (errorCode != null && errorCode != "none") {
                TextBodyB1Size18(
                    text = errorLastTitle,
                    textColor = MobileTheme.mobileAppColors.staticColors.notificationColors.error
                )
            }

            Spacer(modifier = Modifier.height(AppTheme.appDimens.value16dp))
            // The label and value share one Box row instead of being measured side by side. The
            // value takes 0.81097 of the row width from the end edge and is right-aligned. For
            // example, on a 360dp row the value region is about 292dp wide, leaving roughly the
            // first 68dp for the label.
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

                // A null MAC address in errorModel shows as an empty value while its label stays
                // visible.
                TextBodyB1Size14(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(0.81097f),
                    text = errorModel.mac ?: "",
                    textColor = MobileTheme.mobileAppColors.staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(modifier = Modifier.height(AppTheme.appDimens.value8dp))
            // This row uses the same label/value layout and width fraction as the MAC row, here
            // for the serial number.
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

                TextBodyB1Size14(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(0.81097f),
                    text = errorModel.serialNumber ?: "",
                    textColor = MobileTheme.mobileAppColors.staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(modifier = Modifier.height(AppTheme.appDimens.value16dp))
            // The support hint is always shown and uses the same secondary color as the device
            // values.
            TextBodyB1Size14(
                text = stringResource(id = R.string.stb_error_call_us_tv),
                textColor = MobileTheme.mobileAppColors.staticColors.onStaticColors.color2
            )
        }

        // The button column is anchored to the bottom of the outer Box, with 8dp between buttons
        // and 8dp of padding below the last one.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(1f)
                .wrapContentSize()
                .padding(bottom = AppTheme.appDimens.value8dp),
            verticalArrangement = Arrangement.spacedBy(AppTheme.appDimens.value8dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The buttons appear in a fixed order: try again, then change provider, then change
            // credentials. Only the try-again button has an icon.
            if (showTryAgainButton) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = { onTryAgainClick() }
                )
            }

            if (showChangePidButton) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.mobile_error_change_provider_btn),
                    onClick = { onChangePidClick() },
                    backgroundColor = gradient
                )
            }

            if (showChangeCredentialsButton) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.mobile_error_change_credential_btn),
                    onClick = { onChangeCredentialsClick() },
                    backgroundColor = gradient
                )
            }
        }
    }
}
