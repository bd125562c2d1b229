/*
 * Builds the full-screen player surface: a focusable Box that sends keys to the supplied
 * onKeyEvent handler, reports its focus to the ControlsHelper, draws the video with the controls
 * over it, and ties playback to the host lifecycle. The constructor only stores collaborators, and
 * invoke must run inside composition. Because the Box is a focus group, focus held by a child
 * control still counts as player focus.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import coil.decode.DecodeUtils

import com.facebook.appevents.ml.Operator
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.ControlsHelper
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

class StbPlayerDefaultContent(
    private val mainPlayerRequester: FocusRequester,
    private val onKeyEvent: Function1<KeyEvent, Boolean>,
    private val visibleControlHelper: ControlsHelper,
    private val playerStateHandler: StbPlayerStateHandler,
    private val progressRequester: FocusRequester,
    private val extendedStateController: StbPLayerExtendedStateController,
    private val backButtonKeyAction: Function1<KeyEvent, Unit>,
    private val additionalButtons: @Composable () -> Unit,
    private val extendedStateContent: @Composable () -> Unit,
    private val controller: MediaExternalPresenter,
    private val infoContent: @Composable () -> Unit,
    private val onSuccessLockedAction: Function1<LockedState.Success, Unit>,
    private val playlistContent: @Composable () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The Boolean returned by onKeyEvent decides whether each key is consumed at this Box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onKeyEvent(onKeyEvent)
                .focusRequester(mainPlayerRequester)
                .focusGroup()
                .onFocusChanged { state ->
                    visibleControlHelper.updatePlayerFocused(state.isFocused || state.hasFocus)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The video is composed before the controls, so the Box draws the controls on top of
            // it.
            DecodeUtils.VideoComponent(playerStateHandler, null)
            CoilLoader.StbPlayerControls(
                playerStateHandler = playerStateHandler,
                progressRequester = progressRequester,
                extendedStateController = extendedStateController,
                backButtonKeyAction = backButtonKeyAction,
                additionalButtons = additionalButtons,
                extendedStateContent = extendedStateContent,
                controller = controller,
                infoContent = infoContent,
                onSuccessLockedAction = onSuccessLockedAction,
                playlistContent = playlistContent,
            )
            // remember keeps one lambda instance across recompositions, so the same observer is
            // passed every time. It captures playerStateHandler as it was at first composition.
            val lifecycleLambda = remember {
                { _: LifecycleOwner, event: Lifecycle.Event ->
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {}
                        Lifecycle.Event.ON_START -> {}
                        // Only ON_RESUME and ON_PAUSE drive playback. Every other event, including
                        // ON_STOP and ON_DESTROY, leaves the player untouched.
                        Lifecycle.Event.ON_RESUME -> playerStateHandler.resume()
                        Lifecycle.Event.ON_PAUSE -> playerStateHandler.pause()
                        Lifecycle.Event.ON_STOP -> {}
                        Lifecycle.Event.ON_DESTROY -> {}
                        Lifecycle.Event.ON_ANY -> {}
                    }
                }
            }
            Operator.PlayerLifecycle(lifecycleLambda)
        }
    }
}
