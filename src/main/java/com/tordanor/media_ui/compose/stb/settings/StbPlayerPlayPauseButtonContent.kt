/*
 * Holds the settings of a play/pause button and draws it when invoked, so it can be passed around
 * as composable content like the other player button. Each field goes unchanged to
 * StbPlayerPlayPauseButton.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class StbPlayerPlayPauseButtonContent(
    private val modifier: Modifier,
    private val paddingEnd: Dp,
    private val isNeedCompensationOffset: Boolean,
    private val requester: FocusRequester,
    private val playerStateHandler: StbPlayerStateHandler,
    private val isDefault: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StbPlayerPlayPauseButton(
            modifier = modifier,
            paddingEnd = paddingEnd,
            isNeedCompensationOffset = isNeedCompensationOffset,
            requester = requester,
            playerStateHandler = playerStateHandler,
            isDefault = isDefault
        )
    }
}
