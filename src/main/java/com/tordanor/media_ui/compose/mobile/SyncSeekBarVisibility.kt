/*
 * Keeps player visibility and the published position in step with touch on the seek bar: while it
 * is dragged or hovered it enters BarRewind and publishes the bar offset, and once both stop it
 * clears that value and leaves BarRewind.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState

internal fun syncSeekBarVisibility(
    visibilityController: MobilePlayerVisibilityController,
    coordinatesController: MobilePlayerOnScreenCoordinatesHelper,
    isDragged: State<Boolean>,
    isHovered: State<Boolean>,
    barStateDelegate: MutableState<MobileBarState>
) {
    // Both flags false means the user is no longer touching the bar.
    if (!isDragged.value && !isHovered.value) {
        coordinatesController._millisState.value = null
        // Only a BarRewind state is changed here; any other state is left as it is.
        if (visibilityController.visibilityState.value is VisibilityState.BarRewind) {
            // Leaving the rewind state returns to a minimized bar if it was minimized, otherwise to the full one.
            val nextState = when (visibilityController.visibilityState.value.prevState) {
                is VisibilityState.Minimize -> visibilityController.visibilityState.value.prevState as VisibilityState.Minimize
                else -> VisibilityState.Full(false)
            }
            visibilityController.updateState(nextState)
        }
    } else {
        // BarRewind wraps the current state so it can be restored on release.
        if (visibilityController.visibilityState.value !is VisibilityState.BarRewind) {
            // The check stops BarRewind from wrapping another BarRewind on repeated calls while
            // the bar is held.
            visibilityController.updateState(VisibilityState.BarRewind(visibilityController.visibilityState.value))
        }
        val offset = barStateDelegate.value.offset
        coordinatesController._millisState.value = offset
    }
}
