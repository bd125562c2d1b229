/*
 * Recomputes a card's locked flag from the last enabled id: the card is locked unless that id
 * equals its own id.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

class LockedIdCollector(
    private val id : Int,
    private val isLockedValue : MutableState<Boolean>
): suspend (Int?) -> Unit  {

    override suspend fun invoke(lastEnabledId: Int?) {
        val isLocked = lastEnabledId == null || lastEnabledId != id
        // The state is written only on change, so repeated equal values leave the Compose state
        // untouched.
        if (isLocked != isLockedValue.value) isLockedValue.value = isLocked
    }
}
