/*
 * Renders a full-screen subscription error for phones: a title, an optional error-code line,
 * device MAC and serial rows, a scrollable description and up to two action buttons. The
 * composable only draws what it is given. The button clicks go back to the caller through
 * onTryAgainClick and onChangePidClick. The only state it keeps is the token-substituted
 * description and the scroll position. The description text is passed through parseTokens with the
 * announcement tokens on every composition, and the result is stored back into remembered state.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.getMobileAppColors
import coil.util.BaseMobileButton
import coil.util.TextBodyB1Size14
import coil.util.TextBodyB1Size18
import coil.util.TextTitle1B22Bold
import coil.util.getAppDimens
import coil.util.getStbAppColors
import coil.util.stringResource
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.error_core.entity.ErrorScreenModel
import com.thundernettvgo.android.R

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

    // Both gradient stops are the same static button color, so the horizontal brush paints one
    // flat color; it is used only by the change-provider button.
    val colors = listOf(
        getMobileAppColors().staticColors.staticButtonColors.default,
        getMobileAppColors().staticColors.staticButtonColors.default,
    )
    val gradiend = Brush.horizontalGradient(colors)

    // The outer Box stacks two columns: the content column is pinned to the top, and the button
    // column is pinned to the bottom of the same area. There is no bottom padding here; the button
    // column adds its own.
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

        // The content column takes 84.42% of the padded height, and the buttons sit in the strip
        // below it. For example, 800dp of available height gives about 675dp of content, leaving
        // about 125dp for buttons before they would overlap the content.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).fillMaxHeight(0.8442f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {

            // A null title renders as an empty line, and a long one is cut at two lines.
            TextTitle1B22Bold(
                modifier = Modifier.fillMaxWidth(),
                text = title ?: "",
                maxLines = 2,
            )

            Spacer(
                Modifier.height(getAppDimens().value16dp)
            )

            // Only the exact string "none" hides this line. A null qrSrc passes the check and is
            // interpolated into the text as is.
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

            // This is a label/value row. The value is end-aligned in a box covering 81.097% of the
            // row width, so the label must fit in the remaining start portion. On a 360dp row that
            // leaves about 68dp before the two texts overlap.
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {

                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(R.string.mobile_error_your_mac_tv),
                    fontWeight = FontWeight.Normal,
                )

                // A null MAC shows as an empty value.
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

                // A null serial number shows as an empty value, mirroring the MAC row.
                TextBodyB1Size14(
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxWidth(0.81097f),
                    text = errorModel.serialNumber ?: "",
                    color = getMobileAppColors().staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal,
                )
            }

            // In this column only the height of the square size has an effect, giving a 32dp gap
            // before the description.
            Spacer(
                Modifier.size(getAppDimens().value32dp)
            )

            // The description is kept in state and its announcement tokens are replaced on every composition
            var newToken by remember(description) {
                // remember is keyed on description, so a later change to description resets this
                // state.
                mutableStateOf(description ?: "")
            }
            // The value passed in is the previous result stored in state, not the raw description.
            // Each composition therefore feeds parseTokens its own earlier output, together with
            // the localized unknown string.
            newToken = parseTokens(
                announcement.tokens,
                newToken,
                stringResource(R.string.v3_unknown)
            )

            // The scroll state is remembered, so the description keeps its scroll offset across
            // recompositions.
            val scroll = rememberScrollState()
            val scrollbarWidth = getAppDimens().value18dp
            // weight(1f) gives the description whatever height is left in the content column after
            // the fixed items, and it scrolls within that height. The same scroll state and an
            // 18dp width go to errorVerticalScrollbar, so the bar follows the text.
            TextBodyB1Size14(
                text = newToken,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(1f)
                    .verticalScroll(scroll, true)
                    .errorVerticalScrollbar(scroll, scrollbarWidth),
                color = getMobileAppColors().staticColors.staticButtonColors3.default,
                fontWeight = FontWeight.Normal,
            )

            Spacer(
                Modifier.size(getAppDimens().value16dp)
            )
        }

        // The buttons are stacked with 8dp between them and 8dp below the last one. When both
        // flags are false, the column is empty.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(1f)
                .wrapContentSize()
                .padding(bottom = getAppDimens().value8dp),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // Retry appears only when isRetryShow is true and carries the retry icon.
            if (isRetryShow) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.mobile_error_try_again_btn),
                    icon = R.drawable.stb_v3_icon_settings_retry,
                    onClick = { onTryAgainClick() },
                )
            }

            // The change-provider button appears only when isPinCodeEnable is true. It is the only
            // button given the flat gradient brush built above.
            if (isPinCodeEnable) {
                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.mobile_error_change_provider_btn),
                    onClick = { onChangePidClick() },
                    gradient = gradiend,
                )
            }
        }
    }
}
