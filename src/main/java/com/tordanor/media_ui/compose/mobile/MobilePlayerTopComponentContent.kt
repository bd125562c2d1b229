/*
 * Draws the player's top bar: a title column on the left, then up to four icon buttons for aspect
 * ratio, picture-in-picture, cast and close, each shown or hidden by the visibility state,
 * orientation, device and app config. The header and sub-header text come from string states, such
 * as those written by the header update functions in this package. The PiP and cast clicks only
 * set the shared MutableState flags and call the actions passed in. This composable never clears
 * those disabled flags, so re-enabling the buttons is left to whoever owns them.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextReserveR1B12Regular
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B18Bold

import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.thundernettvgo.android.R

import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerButton

@Composable
internal fun AnimatedVisibilityScope.MobilePlayerTopComponentContent(
    visibilityState: VisibilityState,
    playerStateHandler: MobilePlayerStateHandler,
    isPipFeatureSupported: Boolean,
    pipClickedAction: () -> Unit,
    showChromecastActivityAction: () -> Unit,
    onBack: () -> Unit,
    isVisibleControls: MutableState<Boolean>,
    headerString: MutableState<String>,
    subHeaderString: MutableState<String>,
    isPortrait: State<Boolean>,
    isPipButtonDisabled: MutableState<Boolean>,
    showChromeCastDialog: MutableState<Boolean>,
    isChromeCastButtonDisabled: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // Keeps the title column and the buttons on one shared vertical centre line.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the text column all the width the buttons leave, which pushes the
        // buttons to the right edge. IntrinsicSize.Min limits the column's height to that of its
        // content.
        Column(
            modifier = Modifier.weight(1f).height(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // When the controls are hidden the column stays empty but keeps its weighted space, so
            // the buttons do not shift.
            if (isVisibleControls.value) {
                TextTitle1B18Bold(
                    text = headerString.value,
                    maxLines = 1,
                    color = getMobileAppColors().staticColors.onStaticColors.color,
                )
                // An empty sub-header draws nothing, so only the one-line title shows.
                if (subHeaderString.value.isNotEmpty()) {
                    val subHeader = subHeaderString.value
                    TextReserveR1B12Regular(
                        text = subHeader,
                        maxLines = 1,
                        color = getMobileAppColors().staticColors.onStaticColors.color2,
                    )
                }
            }

        }
        // The aspect-ratio button appears only in the Full state and in landscape, and its click
        // asks the view model to switch the resize mode.
        if (visibilityState is VisibilityState.Full && !isPortrait.value) {
            MobilePlayerButton(
                icon = R.drawable.ic_redesign_aspect_ratio,
                onClickAction = remember(playerStateHandler) {
                    { playerStateHandler.viewModel.swapResizeMode() }
                },
                isActive = true
            )
        }
        // The PiP button shows in every state except Hide, and only when the feature is supported.
        // Once clicked, it stays inactive until something else resets isPipButtonDisabled.
        if (visibilityState !is VisibilityState.Hide && isPipFeatureSupported) {
            MobilePlayerButton(
                icon = R.drawable.ic_redesign_pip,
                onClickAction = remember(pipClickedAction) {
                    {
                        // Disable the button until the PiP transition is handled
                        isPipButtonDisabled.value = true
                        pipClickedAction()
                    }
                },
                isActive = !isPipButtonDisabled.value
            )
        }
        // The cast button is left out when the bar is hidden or minimised, on Amazon devices, and
        // when the app config turns Chromecast off.
        if (visibilityState !is VisibilityState.Hide && visibilityState !is VisibilityState.Minimize && !MagicDevicesUtils.isAmazon() && AppConfigProvider.getConfig().systemProvider.isChromeCastOn()
        ) {
            MobilePlayerButton(
                icon = R.drawable.ic_redesign_cast,
                onClickAction = remember(showChromecastActivityAction) {
                    {
                        // Both flags are set as the cast dialog opens; the dialog clears them as it closes, and
                        // opens the expanded controls (showChromecastActivityAction) once a receiver is chosen.
                        isChromeCastButtonDisabled.value = true
                        showChromeCastDialog.value = true
                    }
                },
                isActive = !isChromeCastButtonDisabled.value
            )
        }
        // The close button shows only together with the visible title text.
        if (isVisibleControls.value) {
            MobilePlayerButton(
                icon = R.drawable.ic_redesign_close,
                onClickAction = onBack
            )
        }
    }
}
