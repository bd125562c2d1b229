/*
 * Builds the phone player's control overlay and shares its visibility controller with all nested
 * content through LocalMobileVisibleController. One visibility state is read per composition, and
 * the top, centre and bottom layers all appear or disappear together depending on whether that
 * state is Hide. Header texts are written in a SideEffect after each composition, from the media
 * item model when one is given and from the handler's current player item otherwise. The PiP and
 * cast buttons are locked through shared flags that the top row receives and that this composable
 * clears again.
 */
package com.tordanor.media_ui.compose.mobile

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.cast.ChromeCastDeviceDialog
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.LocalMobileVisibleController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.mobile.extended_components.settings.MobilePlayerSettingsComponent
import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerButton
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams
import kotlin.reflect.KFunction

/**
 * The phone player's controls over the video: a tap shows or hides them; the top row gives the title, PiP, cast and
 * close, the middle row previous, play/pause and next, each handed to the player state handler; the bottom rows the
 * position and duration (the live mark of a channel) over the seek bar.
 */
@Composable
fun MobilePlayerComponentContent(
    modifier: Modifier,
    playerStateHandler: MobilePlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    formatSubHeaderString: () -> String,
    onBack: () -> Unit,
    onSuccessLockedAction: (() -> Unit) -> Unit,
    extendedStateContent: @Composable (Modifier, MobilePlayerStateHandler, StbPLayerExtendedStateController, String) -> Unit,
    controller: KFunction<MediaExternalPresenter>,
    playerFeatureButtonsParams: PlayerButtonsFeatureParams?,
    getIsSelectedFavorite: () -> () -> Boolean,
    playerMediaItemModel: () -> MediaItemModel?,
    fullScreenController: FullScreenController?,
    pipClickedAction: () -> Unit,
    mediaStatisticsType: MediaStatisticsType,
    isMaximize: Boolean,
    showChromecastActivityAction: () -> Unit,
) {
    // The scope lives as long as this composable; the visibility controller is built with it once
    // and kept across recompositions.
    val scope = rememberCoroutineScope()
    val visibilityController = remember { MobilePlayerVisibilityController(scope) }
    // Read by value, so a change of visibility state recomposes the whole overlay, and the tap
    // handler below sees the state of the latest composition.
    val visibilityState = visibilityController.visibilityState.value
    val headerString = remember { mutableStateOf("") }
    val subHeaderString = remember { mutableStateOf("") }
    // Holds a State rather than a value: it starts as the handler's currentPlayerItem, is handed
    // to the header helper, and the cast dialog reads its inner value.
    val playerItem = remember { mutableStateOf<State<PlayerItem?>>(playerStateHandler.currentPlayerItem) }
    val mediaItemModel = playerMediaItemModel()
    SideEffect {
        // With a model, the helper fills both header strings; without one, the title is the
        // current item's contentTitle (empty text when there is no item) and the sub-header comes
        // from the caller's formatter.
        if (mediaItemModel != null) updateMobilePlayerHeaders({ mediaItemModel }, headerString, subHeaderString, playerItem)
        else {
            headerString.value = playerStateHandler.currentPlayerItem.value?.contentTitle ?: ""
            subHeaderString.value = formatSubHeaderString()
        }
    }
    // rememberUpdatedState keeps one State object whose value follows the configuration, so
    // children holding it see rotation. Any orientation other than landscape, such as undefined,
    // counts as portrait.
    val isPortrait = rememberUpdatedState(LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE)
    val isPipFeatureSupported = AppConfigProvider.getConfig().isPipFeatureSupported(LocalContext.current)
    // Starts true and is handed to the top row, which is the only place it is used here.
    val isVisibleControls = remember { mutableStateOf(true) }
    val isPipButtonDisabled = remember { mutableStateOf(false) }
    // The PiP window left (expanded, closed or backed out of), the player's screen is back in front: PiP is handled
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { isPipButtonDisabled.value = false }
    val showChromeCastDialog = remember { mutableStateOf(false) }
    // The cast dialog flag and the cast button lock change together, because the dialog's callback
    // writes the same value to both; closing the dialog with false re-enables the button.
    val isChromeCastButtonDisabled = remember { mutableStateOf(false) }
    CompositionLocalProvider(LocalMobileVisibleController provides visibilityController) {
        Box(
            modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null) {
                // A tap while hidden shows Full with isBlockToHide false, so the controls can fall
                // back on their own. A tap in any other state hides them, including Minimize,
                // BarRewind and ChromecastBlockView.
                visibilityController.updateState(if (visibilityState is VisibilityState.Hide) VisibilityState.Full(false) else VisibilityState.Hide)
            },
        ) {
            AnimatedVisibility(visibilityState !is VisibilityState.Hide, Modifier.align(Alignment.TopCenter).padding(getAppDimens().value8dp)) {
                MobilePlayerTopComponentContent(
                    visibilityState, playerStateHandler, isPipFeatureSupported, pipClickedAction, showChromecastActivityAction, onBack,
                    isVisibleControls, headerString, subHeaderString, isPortrait, isPipButtonDisabled, showChromeCastDialog, isChromeCastButtonDisabled,
                )
            }
            // Composed outside the animated layers, so an open dialog stays when the controls
            // hide. It receives the inner player item, which may be null.
            if (showChromeCastDialog.value) ChromeCastDeviceDialog(playerItem.value.value, { showChromeCastDialog.value = it; isChromeCastButtonDisabled.value = it }, showChromecastActivityAction, playerStateHandler)
            AnimatedVisibility(visibilityState !is VisibilityState.Hide, Modifier.align(Alignment.BottomCenter)) {
                Column {
                    // Missing feature params fall back to a default PlayerButtonsFeatureParams, so
                    // this row never receives null.
                    MobilePlayerBottomComponentTopContent(
                        playerStateHandler, visibilityState, extendedStateController, playerFeatureButtonsParams ?: PlayerButtonsFeatureParams(), getIsSelectedFavorite, isMaximize,
                    )
                    // The seek bar also receives the visibility state.
                    MobilePlayerSeekBarComponent(playerStateHandler, Modifier.padding(horizontal = getAppDimens().value16dp), visibilityState)
                }
            }
            AnimatedVisibility(visibilityState !is VisibilityState.Hide, Modifier.align(Alignment.Center)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // These buttons only send a MediaAction to the handler. The middle icon
                    // follows isPlayingState, showing pause while playing and play otherwise.
                    MobilePlayerButton(R.drawable.ic_redesign_backward_filled, { playerStateHandler.doMediaAction(MediaAction.Prev) })
                    MobilePlayerButton(
                        if (playerStateHandler.isPlayingState.value) R.drawable.ic_redesign_pause_filled else R.drawable.ic_redesign_play_filled,
                        { playerStateHandler.doMediaAction(MediaAction.PlayPause) },
                    )
                    MobilePlayerButton(R.drawable.ic_redesign_forward_filled, { playerStateHandler.doMediaAction(MediaAction.Next) })
                }
            }
            // Always composed: it takes the shown flag as an argument instead of being wrapped in
            // AnimatedVisibility like the layers above.
            MobilePlayerSettingsComponent(visibilityState !is VisibilityState.Hide, playerStateHandler, extendedStateController)
        }
    }
}
