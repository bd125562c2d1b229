/*
 * Sends lazy list taps to the player: each tap found on the Initial pass goes to a
 * LazyListMeasureLambda7 built from the state handler, the visibility controller, the maximize
 * flag and the optional maximize state.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController

private suspend fun measureLazyListTaps(
    scope: PointerInputScope,
    playerStateHandler: MobilePlayerStateHandler,
    isMaximize: Boolean,
    visibilityController: MobilePlayerVisibilityController,
    isMaximizeState: MutableState<Boolean>?,
) {
    // The callback is built once per call and reused for every tap that interceptTap reports; the
    // trailing 5 is passed as it stands.
    val onTap = LazyListMeasureLambda7(
        playerStateHandler,
        isMaximize,
        visibilityController,
        isMaximizeState,
        5
    )
    // The Initial pass reaches this parent before its children, so taps are seen ahead of list
    // items; nothing is consumed, so the children still receive them.
    scope.interceptTap(pass = PointerEventPass.Initial) {
        onTap(it)
    }
}
