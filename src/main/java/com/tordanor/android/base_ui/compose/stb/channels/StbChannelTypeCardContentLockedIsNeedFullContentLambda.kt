package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.runtime.MutableState

/**
 * Both inputs are read on every call, so the result follows the current scroll and focus state.
 */
class StbChannelTypeCardContentLockedIsNeedFullContentLambda(
    private val isScrollActive: Function0<Boolean>,
    private val isFocused: MutableState<Boolean>,
) : Function0<Boolean> {

    // Full content is shown only for a focused card while scrolling is idle.
    override fun invoke(): Boolean {
        return !isScrollActive() && isFocused.value
    }
}
