package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.PinCodeLockedUtils
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeLockState(id: Int, isLockedValue: MutableState<Boolean>) {
    PinCodeLockedUtils.INSTANCE.lastEnabledId.collectLatest { curEnabledId ->
        // The channel counts as locked unless it is the last one unlocked by PIN
        val newIsLocked = curEnabledId == null || curEnabledId != id
        // Assigns only when the flag flips. collectLatest drops an unfinished previous emission.
        if (newIsLocked != isLockedValue.value) {
            isLockedValue.value = newIsLocked
        }
    }
}
