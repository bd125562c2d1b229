/*
 * Turns a typed channel number into a channel request; a non-numeric string makes toInt throw
 * NumberFormatException.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.tv_core.TvAction

internal class StbEpgScreenQcsAction(val onAction: (TvAction) -> Unit) : Function1<String, Unit> {
    override fun invoke(number: String) {
        onAction.invoke(TvAction.RequestChannelByNumber(number.toInt(), true, false))
    }
}
