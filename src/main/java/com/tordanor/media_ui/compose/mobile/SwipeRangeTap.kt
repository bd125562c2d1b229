/*
 * Watches for double taps only and passes each one, with its offset, to a NavHostLambda12 built
 * from the vertical, left and right ranges, the state handler and the optional visibility
 * controller.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController
import kotlin.ranges.ClosedFloatingPointRange

private suspend fun PointerInputScope.detectSwipeRangeTaps(
    yRange: ClosedFloatingPointRange<Float>,
    playerStateHandler: MobilePlayerStateHandler,
    visibilityController: MobilePlayerVisibilityController?,
    leftRange: ClosedFloatingPointRange<Float>,
    rightRange: ClosedFloatingPointRange<Float>,
) {
    // onTap and onLongPress are absent, so single taps and long presses do nothing here; because
    // onDoubleTap is set, each first tap still waits for a possible second one.
    this.detectTapGestures(
        onDoubleTap = NavHostLambda12(
            yRange,
            playerStateHandler,
            visibilityController,
            leftRange,
            rightRange,
            16
        ),
    )
}
