/*
 * Picks which StbEpgViewModel stream to hand out: variant 0 returns playerItemState and any other
 * variant returns specialEventFlow, typed as Any.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel

internal class StbEpgScreenFlowReference(val receiver: StbEpgViewModel, val variant: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (this.variant) {
            0 -> receiver.playerItemState
            else -> receiver.specialEventFlow
        }
    }
}
