/*
 * Holds the track items, track type, click callback and modifier so they can be passed around as a
 * composable lambda that renders them through StbTrackList.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class StbTrackListContent(
    private val items: ListDto,
    private val type: TrackType,
    private val onClick: (Track) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StbTrackList(items, type, onClick, modifier)
    }
}
