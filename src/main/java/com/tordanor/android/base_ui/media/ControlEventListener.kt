package com.tordanor.android.base_ui.media

/**
 * Receives the start and end of a user seek; the end carries the chosen position or rewind value.
 */
interface ControlEventListener {
    fun onUserSeekNavigationStarted()
    fun onUserSeekNavigationFinished(progress: Long)
}
