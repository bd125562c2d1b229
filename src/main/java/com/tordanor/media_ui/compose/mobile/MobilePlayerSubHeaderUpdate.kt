/*
 * Refreshes the sub-header from the formatter only when a media object exists and its parentId
 * differs from its id; otherwise the current sub-header is kept.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState

import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

internal fun updateMobilePlayerSubHeader(
    playerStateHandler: MobilePlayerStateHandler,
    formatSubHeaderString: () -> String,
    subHeaderString:  MutableState<String>,
) {
    playerStateHandler.mediaObject.value?.let { value ->
        if (value.parentId != value.id) {
            subHeaderString.value = formatSubHeaderString()
        }
    }
}
