/*
 * Captures one track row's data (its track, first and last flags and click callback) in an object
 * usable as a composable lambda, which draws the row through StbSettingsTrackItem.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.media.Track

class StbSettingsTrackItemContent(
    private val track: Track,
    private val isFirst: Boolean,
    private val onClick: (Track) -> Unit,
    private val isLast: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StbSettingsTrackItem(track, isFirst, onClick, isLast)
    }
}
