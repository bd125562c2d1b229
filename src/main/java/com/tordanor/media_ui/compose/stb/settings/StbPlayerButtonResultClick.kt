/*
 * Click handler for a player button that may switch between two icons, then either runs the latest
 * click action or passes the extended state to its function.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.stb.ControlsHelper

import kotlin.reflect.KFunction1

internal class StbPlayerButtonResultClick(
    private val secondIcRes: Int?,
    private val icRes: Int,
    private val playerExtendedState: PlayerExtendedState?,
    private val visibleControlsHelper: ControlsHelper,
    private val extendedStateFunc: KFunction1<PlayerExtendedState, Unit>,
    private val currentIcRes: MutableIntState,
    private val clickResult: MutableState<() -> Unit>,
) : () -> Unit {
    override fun invoke() {
        // With a second icon, each click flips currentIcRes: if it equals icRes it becomes
        // secondIcRes, otherwise it becomes icRes, so any other value resets to icRes.
        secondIcRes?.let {
            val currentIcRes = currentIcRes.intValue
            this@StbPlayerButtonResultClick.currentIcRes.intValue =
                if (currentIcRes == icRes) it else icRes
        }
        // Without an extended state, the controls stay visible for another 5000 ms and clickResult
        // runs; it is read at click time, so updates from the click effect apply.
        if (playerExtendedState == null) {
            visibleControlsHelper.updateStateTime(5000L)
            clickResult.value.invoke()
        } else {
            extendedStateFunc.invoke(playerExtendedState)
        }
    }
}
