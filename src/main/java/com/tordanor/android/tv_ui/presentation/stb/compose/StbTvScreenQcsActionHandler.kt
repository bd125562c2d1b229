/*
 * Turns a channel number typed as text into a channel request action; empty or non-digit text
 * makes toInt throw NumberFormatException.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.TvAction

class StbTvScreenQcsActionHandler(private val onAction:(Action) -> Unit) : (String) -> Unit {
    override fun invoke(number: String) {
        onAction(TvAction.RequestChannelByNumber(number.toInt(), false, false))
    }
}
