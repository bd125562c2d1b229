/*
 * Writes isMaximize into the given state; the !! throws if the state is null.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState

private suspend fun updateMaximizeState(isMaximize: Boolean, maximizeState: MutableState<Boolean>?) {
    maximizeState!!.value = isMaximize
}
