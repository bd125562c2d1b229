package com.tordanor.media_ui.compose.entity

/**
 * The error that the player shows over the video, if any.
 */
sealed class ErrorState {
    data object NoError : ErrorState()
    data class Default(val string: String, val title: String) : ErrorState()
    data class RewindError(val title: String) : ErrorState()
    data class Blocked(val title: String?) : ErrorState()
    data class PaidContent(val title: String?) : ErrorState()
    data class Locked(val title: String?, val itemId: Int) : ErrorState()
}
