/*
 * Binds one track to a click callback, giving a no-argument action that passes that track on.
 */
package com.tordanor.media_ui.compose.stb.settings

import com.tordanor.android.base_core.domain.media.Track

class TrackClickAction(private val onClick: (Track) -> Unit, private val track: Track) : () -> Unit {
    override fun invoke() {
        onClick(track)
    }
}
