/*
 * Requests focus on a track's focus requester only when that track is marked selected.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.media.Track

suspend fun restoreTrackFocus(
    track: Track,
    trackFR: FocusRequester,
) {
    if (track.isSelected) trackFR.requestFocus()
}
