/*
 * Copies the current media item's name and sub-header into the header states, writing each only
 * when it differs, and leaves the sub-header alone while a live stream plays.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.media_ui.compose.MediaItemModel

internal fun updateMobilePlayerHeaders(
    playerMediaItemModel: () -> MediaItemModel,
    headerString: MutableState<String>,
    subHeaderString: MutableState<String>,
    playerItem: MutableState<State<PlayerItem?>>
) {
    playerMediaItemModel().also { mediaItemModel ->
        if (mediaItemModel.name != headerString.value) headerString.value = mediaItemModel.name
        // playerItem wraps a State, hence value.value; a null item is not Live, so the sub-header
        // still updates.
        if (mediaItemModel.subHeader != subHeaderString.value && playerItem.value.value?.streamType != StreamType.Live) subHeaderString.value =
            mediaItemModel.subHeader
    }
}
