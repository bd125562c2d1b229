/*
 * A shared callback that does nothing, for wherever an action is required.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

internal object ChannelCellEmptyAction : () -> Unit {
    override fun invoke() {/*do nothing*/
    }
}
