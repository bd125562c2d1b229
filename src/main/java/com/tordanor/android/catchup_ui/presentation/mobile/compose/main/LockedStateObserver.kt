/*
 * Keeps a card's locked flag in sync by collecting the PIN utility's lastEnabledId flow. Each
 * value goes to a LockedIdCollector bound to this card's id.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.PinCodeLockedUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class LockedStateObserver(
    private val id : Int,
    private val isLockedValue : MutableState<Boolean>
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A StateFlow never completes, so this call suspends until the calling coroutine is
        // cancelled.
        @Suppress("UNCHECKED_CAST")
        (PinCodeLockedUtils.INSTANCE.lastEnabledId as StateFlow<Int?>).collectLatest(LockedIdCollector(id, isLockedValue))
    }
}
