/*
 * Returns one of two view model flows on each call: the player item state when classId is 0, and
 * the special event flow for any other value.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel

internal class StbMainScreenFlowGetter(
    private val viewModel: StbMainViewModel,
    private val classId: Int
) : () -> Any {

    override fun invoke(): Any {
        return if (classId == 0) {
            viewModel.playerItemState
        } else {
            viewModel.specialEventFlow
        }
    }
}
