/*
 * Sets the like-dialog flag to true on phones and on tablets that are not maximized; on a
 * maximized tablet it follows portrait orientation.
 */
package com.tordanor.media_ui.compose.mobile.extended_components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

fun updateShowLikeDialog(
    isTablet: Boolean,
    isMaximize: Boolean,
    isPortrait: State<Boolean>,
    isShowLikeDialog: MutableState<Boolean>,
) {
    if (!isTablet) {
        isShowLikeDialog.value = true
    } else {
        isShowLikeDialog.value = if (isMaximize) isPortrait.value else true
    }
}
