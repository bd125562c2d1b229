/*
 * Draws a bottom-anchored panel of player controls over a full-size dimming overlay. In the
 * Settings and InfoExtended states it also resizes the hosting dialog window to match the activity
 * window. A tap on the overlay sets the extended state to Clear through updateExtendedState. All
 * panel content and callbacks go to StbPlayerControlsBottomControlsUi. On tablets the panel width
 * is a fraction of the available width chosen by state, orientation and the maximize flag, while
 * phones use full width.
 */
package com.tordanor.media_ui.compose.mobile.extended_components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerExtendedStateData
import com.tordanor.media_ui.compose.mobile.controllers.LocalMobileVisibleController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.stb.player_ui.bottom_controls.StbPlayerControlsBottomControlsUi

@Composable
fun MobilePlayerExternalComponentContent(
    expandedState: PlayerExtendedState,
    isTablet: Boolean,
    isMaximize: Boolean,
    isPortrait: State<Boolean>,
    updateExtendedState: (PlayerExtendedState) -> Unit,
    playerStateHandler: MobilePlayerStateHandler,
    subClick: (ChannelCasterNew) -> Unit,
    audioClick: (ChannelCasterNew) -> Unit,
    videoClick: (ChannelCasterNew) -> Unit,
    extendedStateContent: (String, String, List<PlayerChapters>?, String?) -> Unit,
    playerStateData: PlayerExtendedStateData
) {
    if (expandedState is PlayerExtendedState.Settings || expandedState is PlayerExtendedState.InfoExtended) {
        val view = LocalView.current
        // The parent is a DialogWindowProvider only when this content sits in a Compose dialog;
        // otherwise dialogWindow is null and the SideEffect below does nothing.
        val dialogWindowProvider = view.parent as? DialogWindowProvider

        // The view's context may be wrapped, so getActivity unwraps it to reach the activity
        // window.
        val activityWindow = view.context.getActivity()?.window
        val dialogWindow = dialogWindowProvider?.window
        val parentView = LocalView.current.parent as View

        // SideEffect runs after every successful recomposition, so the window attributes and
        // parent size are reapplied each time.
        SideEffect {
            if (dialogWindow != null && activityWindow != null) {
                // Starts from a copy of the activity window's attributes but keeps the dialog's
                // own window type.
                val attributes = WindowManager.LayoutParams()
                attributes.copyFrom(activityWindow.attributes)
                attributes.type = dialogWindow.attributes.type
                dialogWindow.attributes = attributes
                // Sizes the dialog's content parent to the activity decor view's current pixel
                // width and height.
                parentView.layoutParams = FrameLayout.LayoutParams(
                    activityWindow.decorView.width,
                    activityWindow.decorView.height
                )
            }
        }
    }

    val modifier = run {
        if (isTablet) {
            // For example, Settings takes 0.63309 of the width in portrait, 0.4639 in landscape
            // when maximized and 0.442211 otherwise; states not listed take 0.6654.
            Modifier.fillMaxWidth(
                when (expandedState) {
                    is PlayerExtendedState.Settings -> if (isPortrait.value) 0.63309f else if (isMaximize) 0.4639f else 0.442211f
                    is PlayerExtendedState.InfoExtended -> if (isPortrait.value) 0.6654f else 0.442211f
                    is PlayerExtendedState.Items -> if (isPortrait.value) 0.44964f else 0.31407f
                    else -> 0.6654f
                }
            )
        } else {
            Modifier.fillMaxWidth(1f)
        }
    }

    val modifiedForVisibilityController = Modifier.fillMaxSize(1f)
    val interactionSource = remember { MutableInteractionSource() }
    // Remembered without keys, so the lambda keeps calling the updateExtendedState passed in the
    // first composition.
    val onOutsideClick = remember { { updateExtendedState(PlayerExtendedState.Clear) } }
    val expendedContentShape = RoundedCornerShape(
        topStart = getAppDimens().value16dp,
        topEnd = getAppDimens().value16dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )

    Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.TopStart) {

        // Called during composition, so a press time with Hide is reported on every recomposition,
        // not only on user input.
        LocalMobileVisibleController.current.updateLastPressedButtonTime(
            System.currentTimeMillis(),
            VisibilityState.Hide
        )

        // The overlay is drawn before the panel, so the panel paints above it; indication = null
        // shows no ripple on the outside tap.
        Box(
            modifiedForVisibilityController
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = onOutsideClick
                )
                .background(getMobileAppColors().staticColors.staticOverlayColors.color3, RectangleShape)
        )

        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            Surface(
                modifier = modifier,
                shape = expendedContentShape,
                color = getMobileAppColors().dynamicColors.background2,
                tonalElevation = getAppDimens().value5dp,
                shadowElevation = getAppDimens().value5dp,
                content = {
                    StbPlayerControlsBottomControlsUi(
                        expandedState = expandedState,
                        playerStateHandler = playerStateHandler,
                        subClick = subClick,
                        audioClick = audioClick,
                        extendedStateUpdate = updateExtendedState,
                        videoClick = videoClick,
                        extendedStateContent = extendedStateContent,
                        playerExtendedStateData = playerStateData
                    )
                }
            )
        }
    }
}

/**
 * Walks down the ContextWrapper chain until it finds an Activity, and returns null if the chain
 * ends at a Context that is neither.
 */
private fun Context.getActivity(): Activity? {
    var context = this
    while (true) {
        if (context is Activity) return context
        if (context !is ContextWrapper) return null
        context = context.baseContext
    }
}
