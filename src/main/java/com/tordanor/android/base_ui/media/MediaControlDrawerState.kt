/*
 * Mutable state shared by the drawer's listeners and runnables: control visibility, screen mode,
 * sound, feature mode, whether auto-hiding runs, tracks and playback location.
 * isDrawerGestureBlocked alone is fixed at construction, and the gesture listener checks it on
 * every touch-down.
 */
package com.tordanor.android.base_ui.media

import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlFeatureMode
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlsState
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.PlaybackLocation

class MediaControlDrawerState(
    var mediaControlsState: MediaControlsState,
    var isControlVisibility: Boolean,
    var isNormalScreen: Boolean,
    var isSoundEnabled: Boolean,
    val isDrawerGestureBlocked: Boolean,
    var mediaControlFeatureMode: MediaControlFeatureMode,
    var controlHidingIsEnabled: Boolean,
    var tracksMap: HashMap<*, *>?,
    var playbackLocation: PlaybackLocation
)
