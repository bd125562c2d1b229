/*
 * Sets the caller's selected index state back to zero, the first position.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableIntState

private suspend fun resetSelectedIndex(selectedIndex: MutableIntState) {
    selectedIndex.intValue = 0
}
