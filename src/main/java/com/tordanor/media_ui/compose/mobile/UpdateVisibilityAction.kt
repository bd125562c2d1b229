/*
 * Shows the player fully when isMaximize is true and minimized otherwise, passing the Full and
 * Minimize states to the controller with their flags as written.
 */
package com.tordanor.media_ui.compose.mobile

import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState

private suspend fun updateMobileVisibility(
    isMaximize: Boolean,
    visibleController: MobilePlayerVisibilityController,
) {
    if (isMaximize) visibleController.updateState(VisibilityState.Full(true)) else visibleController.updateState(
        VisibilityState.Minimize(false)
    )
}
