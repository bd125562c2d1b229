/*
 * Checks a complete four-character PIN for the given id, running the success action on a match and
 * otherwise clearing the input and flagging an error.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tordanor.android.base_core.PinCodeLockedUtils

internal suspend fun unlockPinEntry(
    id: Int,
    onSuccessLockedAction: (channelId: Int) -> Unit,
    pinValueDerived: State<String>,
    pinValue: MutableState<String>,
    isErrorInput: MutableState<Boolean>,
) {
    // Shorter input returns with no effect.
    if (pinValueDerived.value.length == 4) {
        if (PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid(
                pinValueDerived.value,
                id,
            )
        ) onSuccessLockedAction(id)
        else {
            pinValue.value = ""
            isErrorInput.value = true
        }
    }
}
