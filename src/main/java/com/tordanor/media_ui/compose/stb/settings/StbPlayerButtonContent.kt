/*
 * Bundles every parameter StbPlayerButton needs into an object that is itself a composable lambda,
 * so the button can be passed around as content and drawn later by invoking it. Invoking it
 * forwards each stored field unchanged to StbPlayerButton, and the object keeps no state of its
 * own.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

import com.tordanor.media_ui.compose.PlayerExtendedState

import kotlin.reflect.KFunction1

internal class StbPlayerButtonContent(
    private val modifier: Modifier,
    private val click: () -> Unit,
    private val icRes: Int,
    private val isDefault: Boolean,
    private val paddingEnd: Dp,
    private val isNeedCompensationOffset: Boolean,
    private val playerExtendedState: PlayerExtendedState?,
    private val extendedStateFunc: KFunction1<PlayerExtendedState, Unit>,
    private val requester: FocusRequester,
    private val secondIcRes: Int?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StbPlayerButton(
            modifier = modifier,
            click = click,
            icRes = icRes,
            isDefault = isDefault,
            paddingEnd = paddingEnd,
            isNeedCompensationOffset = isNeedCompensationOffset,
            playerExtendedState = playerExtendedState,
            extendedStateFunc = extendedStateFunc,
            requester = requester,
            secondIcRes = secondIcRes
        )
    }
}
