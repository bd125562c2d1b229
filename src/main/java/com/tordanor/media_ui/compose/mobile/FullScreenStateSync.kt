/*
 * Makes the full-screen MutableState match isMaximize, writing to it only when the two values
 * differ.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState

internal fun syncFullScreenState(isMaximize: Boolean, isFullScreenActive: MutableState<Boolean>) {
    if (isMaximize != isFullScreenActive.value) {
        isFullScreenActive.value = isMaximize
    }
}
