/*
 * Shows a full-screen error view with a fixed-width content column and a bottom-anchored column of
 * action buttons, both inside one Box. The content column shows a title, an optional error code
 * line, MAC and serial number rows, and an announcement body that fills the remaining height and
 * scrolls. The announcement text goes through parseTokens, which swaps each token key for its
 * value from the announcement's map before display. errorVerticalScrollbar reads the same
 * ScrollState that drives the text's scrolling and draws a thin rounded thumb beside it. Which
 * buttons appear is decided only by isError and the two visibility flags, and each button simply
 * forwards to its callback.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.error_core.entity.ErrorScreenModel
import com.thundernettvgo.android.R

/**
 * Composes from its parameters alone; the only internal state is the remembered announcement text
 * and the scroll position. Null title, mac or serialNumber render as empty text, so the layout
 * keeps its rows when the model is incomplete.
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
    val isCredentialAssign = isChangeCredentialVisible
    // Both gradient stops are the same color, so the brush paints a uniform fill and the secondary
    // buttons look flat.
    val resetButtonColor = Brush.horizontalGradient(
        listOf(
            StbAppThemeMobile.colors.staticColors.staticButtonColors.default,
            StbAppThemeMobile.colors.staticColors.staticButtonColors.default,
        )
    )
    // Fraction of the parent height given to the content column; on a 1000px tall screen the
    // column is about 844px tall.
    val maxBoxHeight = 0.8442f
    val boxScrollModifierWeight = 1f
    // Width share of the value text in the MAC and serial rows; at 568dp that is about 460.6dp,
    // aligned to the end, with the label starting at the left edge.
    val boxTextMultiplier = 0.81097f
    // Shared width for the content column and for the buttons that span the full button area, so
    // they line up.
    val defaultWidth = LocalAppDimens.current.value568dp

    Box(modifier = Modifier
        .fillMaxSize()
        .background(StbAppTheme.colors.material.background)) {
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
            Spacer(modifier = Modifier.size(LocalAppDimens.current.value80dp))
            TextTitle1B32Bold(
                modifier = Modifier.fillMaxWidth(1f),
                text = title ?: "", maxLines = 2
            )
            Spacer(modifier = Modifier.size(LocalAppDimens.current.value16dp))
            // Built before the visibility check, so a null errorCode would concatenate as the text
            // null, but the check below keeps that from showing; errorCode E42 gives the title
            // message, a colon, a space, then E42.
            val errorMessage = stringResource(id = R.string.mobile_v3_error_title_message) + ": " + errorCode
            // A null errorCode or the exact string "none" hides the line.
            if (errorCode != null && errorCode != "none") {
                TextBodyB1Size20(
                    text = errorMessage,
                    color = StbAppThemeMobile.colors.staticColors.notificationColors.error
                )
            }
            Spacer(modifier = Modifier.size(LocalAppDimens.current.value16dp))
            // Label and value share one Box, so the label is pinned to the start and the value to
            // the end on the same line.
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
                TextBodyB1Size16(
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .fillMaxWidth(boxTextMultiplier),
                    fontWeight = FontWeight.Normal,
                    text = errorModel.mac ?: "",
                    color = StbAppThemeMobile.colors.staticColors.onStaticColors.color2,
                    textAlign = TextAlign.End
                )
            }
            Spacer(modifier = Modifier.size(LocalAppDimens.current.value8dp))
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
                TextBodyB1Size16(
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .fillMaxWidth(boxTextMultiplier),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                    text = errorModel.serialNumber ?: "",
                    color = StbAppThemeMobile.colors.staticColors.onStaticColors.color2
                )
            }
            Spacer(modifier = Modifier.size(LocalAppDimens.current.value40dp))

            // Keyed on announcementText so a new text resets the state to the raw text; null
            // becomes an empty string so parseTokens always gets a String.
            val data = remember(announcementText) {
                mutableStateOf(
                    announcementText ?: ""
                )
            }
            // Runs on every recomposition over the already-substituted text, so a token is
            // replaced on the first pass and later passes only find keys that a replacement itself
            // introduced. Since data is remembered by announcementText, the text is read again
            // only when it changes.
            data.value = parseTokens(
                announcement.tokens,
                data.value,
                stringResource(R.string.v3_unknown)
            )
            // The same ScrollState is handed to both verticalScroll and the scrollbar modifier,
            // which is how the thumb follows the text.
            val scrollState: ScrollState = rememberScrollState()
            // weight gives the text whatever column height is left after the spacers and rows
            // above, and verticalScroll lets longer announcements scroll inside that space.
            TextBodyB1Size16(
                modifier = Modifier
                    .weight(boxScrollModifierWeight)
                    .fillMaxWidth(1f)
                    .verticalScroll(scrollState, true)
                    .errorVerticalScrollbar(
                        state = scrollState,
                        radius = LocalAppDimens.current.value18dp
                    ),
                fontWeight = FontWeight.Normal,
                text = data.value,
                color = StbAppThemeMobile.colors.staticColors.staticButtonColors3.default
            )

            Spacer(modifier = Modifier.size(LocalAppDimens.current.value16dp))
        }
        // Laid out independently of the content column and anchored 56dp above the bottom edge;
        // children are spaced 8dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.BottomCenter)
                .padding(bottom = LocalAppDimens.current.value56dp)
                .wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.value8dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(1f),
                thickness = 1.dp,
                color = StbAppThemeMobile.colors.staticColors.staticButtonColors.default,
            )
            Spacer(modifier = Modifier.size(LocalAppDimens.current.value8dp))
            // With isError the retry button is always shown; without it only the provider and
            // credential buttons can appear.
            if (isError) {
                // Both flags set: retry spans the full width, with the provider and credential
                // buttons side by side below it at 280dp each.
                if (isCredentialAssign && isChangePidVisible) {
                    BaseMobileButton(
                        modifier = Modifier.width(defaultWidth),
                        text = stringResource(id = R.string.mobile_error_try_again_btn),
                        icon = R.drawable.stb_v3_icon_settings_retry,
                        onClick = { onTryAgainClick() }
                    )
                    Row(
                        modifier = Modifier.width(defaultWidth),
                        horizontalArrangement = Arrangement.spacedBy(LocalAppDimens.current.value8dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        BaseMobileButton(
                            modifier = Modifier.width(width = LocalAppDimens.current.value280dp),
                            text = stringResource(id = R.string.mobile_error_change_provider_btn),
                            onClick = { onChangePidClick() },
                            buttonColor = resetButtonColor
                        )

                        BaseMobileButton(
                            modifier = Modifier.width(width = LocalAppDimens.current.value280dp),
                            text = stringResource(id = R.string.mobile_error_change_credential_btn),
                            onClick = { assignCredentialClick() },
                            buttonColor = resetButtonColor
                        )
                    }
                } else {
                    // When neither flag is set this Row stays empty with zero height, so only the
                    // retry button is visible under it.
                    Row(
                        modifier = Modifier.width(defaultWidth),
                        horizontalArrangement = Arrangement.spacedBy(LocalAppDimens.current.value8dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        if (isChangePidVisible) {
                            BaseMobileButton(
                                modifier = Modifier.width(width = LocalAppDimens.current.value280dp),
                                text = stringResource(id = R.string.mobile_error_change_provider_btn),
                                onClick = { onChangePidClick() },
                                buttonColor = resetButtonColor
                            )
                        }
                        if (isCredentialAssign) {
                            BaseMobileButton(
                                modifier = Modifier.width(width = LocalAppDimens.current.value280dp),
                                text = stringResource(id = R.string.mobile_error_change_credential_btn),
                                onClick = { assignCredentialClick() },
                                buttonColor = resetButtonColor
                            )
                        }
                    }

                    // In this branch retry comes after the secondary buttons, the reverse of the
                    // order used when both flags are set.
                    BaseMobileButton(
                        modifier = Modifier.width(defaultWidth),
                        text = stringResource(id = R.string.mobile_error_try_again_btn),
                        icon = R.drawable.stb_v3_icon_settings_retry,
                        onClick = { onTryAgainClick() }
                    )
                }
            } else {
                // Not an error: no retry button at all, and with both flags the two secondary
                // buttons sit in one row.
                if (isCredentialAssign && isChangePidVisible) {
                    Row(
                        modifier = Modifier.width(defaultWidth),
                        horizontalArrangement = Arrangement.spacedBy(LocalAppDimens.current.value8dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        BaseMobileButton(
                            modifier = Modifier.width(width = LocalAppDimens.current.value280dp),
                            text = stringResource(id = R.string.mobile_error_change_provider_btn),
                            onClick = { onChangePidClick() },
                            buttonColor = resetButtonColor
                        )
                        BaseMobileButton(
                            modifier = Modifier.width(width = LocalAppDimens.current.value280dp),
                            text = stringResource(id = R.string.mobile_error_change_credential_btn),
                            onClick = { assignCredentialClick() },
                            buttonColor = resetButtonColor
                        )
                    }
                } else {
                    // A single secondary button takes the full shared width instead of 280dp; with
                    // both flags false nothing is drawn below the divider except the spacer.
                    if (isChangePidVisible) {
                        BaseMobileButton(
                            modifier = Modifier.width(defaultWidth),
                            text = stringResource(id = R.string.mobile_error_change_provider_btn),
                            onClick = { onChangePidClick() },
                            buttonColor = resetButtonColor
                        )
                    }
                    if (isCredentialAssign) {
                        BaseMobileButton(
                            modifier = Modifier.width(defaultWidth),
                            text = stringResource(id = R.string.mobile_error_change_credential_btn),
                            onClick = { assignCredentialClick() },
                            buttonColor = resetButtonColor
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun Modifier.errorVerticalScrollbar(
    state: ScrollState,
    radius: Dp
): Modifier {
    val targetAlpha = 1f
    val duration = if (state.isScrollInProgress) 150 else 500

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = duration),
        label = ""
    )

    val dimension = LocalAppDimens.current.value30dp
    val additionalSize = LocalAppDimens.current.value4dp
    // The thumb is white at 10% opacity.
    val textColor = Color.White.copy(alpha = 0.1f)
    val scrollbarWidth = LocalAppDimens.current.value6dp
    // state.value and maxValue are read inside the draw lambda, so scrolling redraws the thumb in
    // the draw phase without recomposing the text.
    return drawBehind {
        val viewHeight = size.height
        val scrollbarHeight = dimension.toPx()

        val scrollValue = state.value
        // Thumb position follows the scroll progress; nothing to scroll keeps it at the top
        val startEdge = if (state.maxValue > 0) {
            (viewHeight - scrollbarHeight) * (scrollValue / state.maxValue.toFloat())
        } else {
            0f
        }
        // The x offset is the node width plus 4dp, so the thumb is painted just past the right
        // edge of the node's own bounds.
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
 * Replaces every occurrence of each map key in text, using default for null values; a null map
 * returns text unchanged. Example: keys {days} mapped to 5 and {name} mapped to null, default
 * Unknown: In {days} days, {name} becomes In 5 days, Unknown.
 */
fun parseTokens(map: HashMap<String, String?>?, text: String, default: String): String {
    var currentString = text
    // Replacements run one after another on the growing result in HashMap iteration order. If one
    // value contains another key, that key is replaced only when its entry comes later in that
    // order.
    map?.entries?.forEach { token ->
        currentString = currentString.replace(token.key, token.value ?: default)
    }
    return currentString
}
