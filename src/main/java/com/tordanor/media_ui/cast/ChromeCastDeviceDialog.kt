/*
 * Draws the phone's cast dialog from the state of CastManager's shared view model. A header with a
 * close button comes first, then one of three bodies chosen on each recomposition. A connected
 * current device gets the remote controls and progress. Otherwise, a missing view model or an
 * empty device list gives the "no devices" line, and any other case lists the devices. Closing
 * always goes through setShowDialog(false).
 */
package com.tordanor.media_ui.cast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size18
import com.tordanor.media_ui.compose.mobile.controllers.LocalMobileVisibleController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

/**
 * The phone player's cast dialog: the receivers that CastManager's view model finds (or a line saying none was
 * found); a tap hands the playing item to the chosen one (CastDeviceDialogAction). While casting it shows the
 * receiver with rewind, play/pause, forward, the progress and a close that stops casting.
 */
@Composable
fun ChromeCastDeviceDialog(
    playerItem: PlayerItem?,
    setShowDialog: (Boolean) -> Unit,
    showChromeCastActivity: () -> Unit,
    playerStateHandler: MobilePlayerStateHandler,
) {
    // Read on each composition and may be null. Every branch below handles the null case.
    val castViewModel = CastManager.castViewModel
    val visibilityController = LocalMobileVisibleController.current
    val tint = getMobileAppColors().dynamicColors.onDynamicColors.color
    // Keyed by the view model, so CastControlAction with code 0 runs once when the dialog opens.
    // It runs again only if the view model object changes, and a null view model is passed as it
    // is.
    LaunchedEffect(castViewModel) { CastControlAction(castViewModel, 0)() }
    // Tapping outside or pressing Back closes the dialog the same way the close button does.
    Dialog(onDismissRequest = { setShowDialog(false) }) {
        Column(Modifier.fillMaxWidth().background(getMobileAppColors().dynamicColors.background).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextBodyB1Size18(Modifier.weight(1f), stringResource(R.string.cast_devices_title), tint)
                CastIconButton(Icons.Filled.Close, tint) { setShowDialog(false) }
            }
            // Null when there is no view model or no current device. The controls show only when a
            // device exists and the state is CONNECTED.
            val current = castViewModel?.`currentDevice$delegate`?.value as Device?
            if (castViewModel != null && current != null && castViewModel.`deviceState$delegate`.value == CastDeviceState.CONNECTED) {
                // A device without a name is shown as "Unknown".
                TextBodyB1Size18(Modifier.padding(vertical = 8.dp), current.name ?: "Unknown", tint)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Rewind, forward and close each run CastControlAction with their own code,
                    // built anew on each recomposition.
                    CastIconButton(Icons.Filled.FastRewind, tint, CastControlAction(castViewModel, 1))
                    // Pause shows while the receiver plays, PlayArrow otherwise. The toggle does
                    // nothing when there is no remote media client.
                    CastIconButton(if (castViewModel.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, tint) {
                        castViewModel.remoteMediaClient?.togglePlayback()
                    }
                    CastIconButton(Icons.Filled.FastForward, tint, CastControlAction(castViewModel, 2))
                    Spacer(Modifier.weight(1f))
                    CastIconButton(Icons.Filled.Close, tint, CastControlAction(castViewModel, 3))
                }
                // The indicator takes progress as a 0 to 1 fraction of the bar.
                LinearProgressIndicator(castViewModel.progress.floatValue, Modifier.fillMaxWidth())
                // The spinner appears under the bar only while the receiver reports BUFFERING.
                if (castViewModel.playerState == PlayerState.BUFFERING) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            } else if (castViewModel == null || castViewModel.deviceList.isEmpty()) {
                // Shown whenever there is no connected device and nothing to list.
                TextBodyB1Size18(Modifier.padding(vertical = 8.dp), stringResource(R.string.cast_no_devices_found), tint)
            } else {
                // Each device gets its own CastDeviceDialogAction with code 0, the playing item
                // and the dialog's callbacks.
                castViewModel.deviceList.forEach { device ->
                    DeviceItem(
                        CastDeviceDialogAction(castViewModel, playerItem, device, playerStateHandler, visibilityController, showChromeCastActivity, setShowDialog, 0),
                        device as Device,
                        tint,
                    )
                }
            }
        }
    }
}

/** One receiver: its name and, for a Chromecast, the screen icon; a tap casts to it. */
@Composable
fun DeviceItem(onClick: () -> Unit, device: Device, tint: androidx.compose.ui.graphics.Color) {
    // The whole padded row is the tap target, not only the text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Only ChromeCastDevice entries get the icon. Other devices show just the name with the
        // same start padding.
        if (device is ChromeCastDevice) Icon(painterResource(R.drawable.redesign_tv_ic_empty), null, Modifier.size(24.dp), tint)
        TextBodyB1Size18(Modifier.padding(start = 8.dp), device.name ?: "Unknown", tint)
    }
}

@Composable
private fun CastIconButton(icon: ImageVector, tint: androidx.compose.ui.graphics.Color, onClick: () -> Unit) {
    // Every control icon is drawn at 18dp with the caller's tint, inside the IconButton's own
    // touch area.
    IconButton(onClick) { Icon(icon, "Localized description", Modifier.size(18.dp), tint) }
}
