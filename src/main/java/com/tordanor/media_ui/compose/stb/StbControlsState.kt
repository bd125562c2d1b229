package com.tordanor.media_ui.compose.stb

/**
 * Which controls the TV-box player shows; Gone keeps the state to come back to.
 */
sealed class StbControlsState {
    data class Gone(val prevState: StbControlsState? = null) : StbControlsState()
    data object Full : StbControlsState()
    data object Rewind : StbControlsState()
    data object Blocked : StbControlsState()
    data object Locked : StbControlsState()
    data object Paid : StbControlsState()
}
