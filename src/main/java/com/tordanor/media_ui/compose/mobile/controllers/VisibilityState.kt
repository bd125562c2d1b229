package com.tordanor.media_ui.compose.mobile.controllers

/**
 * What the mobile player shows over the video. A blocking state (isBlockToHide) stays until it is
 * replaced; the others fall back to prevState, or Hide, after a while.
 */
sealed class VisibilityState(open val isBlockToHide: Boolean, open val prevState: VisibilityState?) {
    data object Hide : VisibilityState(false, null)
    data class Full(override val isBlockToHide: Boolean) : VisibilityState(isBlockToHide, null)
    data class Minimize(override val isBlockToHide: Boolean) : VisibilityState(isBlockToHide, null)
    data class BarRewind(override val prevState: VisibilityState?) : VisibilityState(true, prevState)
    data class ButtonsRewind(override val prevState: VisibilityState?, val isLeft: Boolean) : VisibilityState(false, prevState)
    data object ChromecastBlockView : VisibilityState(true, null)
}
