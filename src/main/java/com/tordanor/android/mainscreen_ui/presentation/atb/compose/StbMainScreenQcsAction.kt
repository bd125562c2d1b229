/*
 * Turns a typed channel number into a channel request sent to the TV action handler.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import com.tordanor.android.base_core.domain.tv_core.TvAction
import kotlin.reflect.KFunction

internal class StbMainScreenQcsAction(private val onTvActionFunc: KFunction<*>) : (String) -> Unit {

    /**
     * value.toInt() throws NumberFormatException on empty or non-numeric text; for example, "12"
     * requests channel 12.
     */
    override fun invoke(value: String) {
        (onTvActionFunc as Function1<TvAction, Unit>).invoke(
            TvAction.RequestChannelByNumber(
                value.toInt(),
                false,
                true,
            ),
        )
    }
}
