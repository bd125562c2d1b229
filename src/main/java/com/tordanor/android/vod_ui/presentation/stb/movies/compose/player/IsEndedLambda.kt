/*
 * Returns a handler that puts the controller into the Ended extended state when passed true, and
 * calls its onBack when passed false.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController

@Composable
fun IsEndedLambda(
    controller: StbPLayerExtendedStateController,
) = { isShowNow: Boolean ->
    if (isShowNow) controller.updateExtendedState(PlayerExtendedState.Ended) else controller.onBack()
}
