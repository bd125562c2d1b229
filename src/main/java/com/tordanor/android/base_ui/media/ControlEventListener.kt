package com.tordanor.android.base_ui.media

/**
 * Receives the start and end of a user seek; the end carries the chosen position or rewind value. The drawer and the
 * PiP window's buttons also send play/pause, next/previous and the sound switch here.
 */
interface ControlEventListener {
    fun onUserSeekNavigationStarted()
    fun onUserSeekNavigationFinished(progress: Long)
    fun onPlayPause(play: Boolean)
    fun onNext()
    fun onPrevious()
    fun isPrevItemEnable(): Boolean
    fun isNextItemEnable(): Boolean
    fun onVolumeEnable()
    fun onVolumeDisable()
    fun updatePipControls()
}
