/*
 * Composable entry point that passes every parameter unchanged to CustomBottomControls, by name,
 * so the order of the callee's parameters does not matter. It adds no state and no logic.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun CustomBottomControlsContent(
    modifier: Modifier,
    controls: @Composable () -> Unit,
    playlist: @Composable () -> Unit,
    isPlaylist: Boolean,
    isPlaylistEnabled: Boolean,
    isControlsEnabled: Boolean,
    controlsPaddingFromBottom: Dp
): Unit = CustomBottomControls(
    modifier = modifier,
    controls = controls,
    playlist = playlist,
    isPlaylist = isPlaylist,
    isPlaylistEnabled = isPlaylistEnabled,
    isControlsEnabled = isControlsEnabled,
    controlsPaddingFromBottom = controlsPaddingFromBottom
)
