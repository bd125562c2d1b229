/*
 * Hands the three flags to CustomBottomControlsInit, which updates a remembered
 * StbPlayerControlsBottomParamsProvider. The Layout composes each slot only while the provider
 * allows it, and its measure policy places the slots from the provider's values.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_ui.compose.common.getAppDimens

/**
 * The TV box player's animated bottom controls: [controls] slide up from the screen bottom and [playlist] peeks below
 * them; with [isPlaylist] the playlist rises and the controls hide.
 */
@Composable
internal fun CustomBottomControls(
    modifier: Modifier,
    controls: @Composable () -> Unit,
    playlist: @Composable () -> Unit,
    isPlaylist: Boolean,
    isPlaylistEnabled: Boolean,
    isControlsEnabled: Boolean,
    controlsPaddingFromBottom: Dp,
) {
    val scope = rememberCoroutineScope()
    val paramsProvider = remember { StbPlayerControlsBottomParamsProvider(scope) }
    // A change of any flag cancels the running init and starts a new one in this effect's own
    // scope.
    LaunchedEffect(isPlaylist, isPlaylistEnabled, isControlsEnabled) {
        CustomBottomControlsInit(paramsProvider, isPlaylist, isPlaylistEnabled, isControlsEnabled).invoke(this)
    }
    val targetPlaylistYAboveBottom = getAppDimens().value40dp
    // Controls are the first content and the playlist the second, the order the measure policy
    // receives them in.
    Layout(
        contents = listOf(
            { if (paramsProvider.isControlsCanPlaced.value) controls() },
            { if (paramsProvider.isPlaylistCanPlaced.value) playlist() },
        ),
        modifier = modifier,
        measurePolicy = remember(targetPlaylistYAboveBottom, controlsPaddingFromBottom) {
            // paramsProvider never changes, so the policy is rebuilt only when one of the two
            // distances changes.
            CustomBottomControlsMeasurePolicy(targetPlaylistYAboveBottom, paramsProvider, controlsPaddingFromBottom)
        },
    )
}
