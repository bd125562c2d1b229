/*
 * Draws the info button of the live events player, which opens the InfoExtended panel. It reports
 * its selected state through updateButtonsCount on each composition. It passes StbPlayerButton a
 * remembered FocusRequester inside the InfoExtended state, so the panel can take focus.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.stb.settings.StbPlayerButton
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction1

@Composable
fun StbLiveEventsPlayerInfoButton(
    isExtendedState: Boolean,
    extendedStateFunc: KFunction1<PlayerExtendedState, Unit>,
    keyEventsMod: Modifier,
    updateButtonsCount : (isSelected : Boolean) -> Unit,
    isShow: Boolean,
    isContent: Boolean
) {

    // This runs during composition, so the count is reported again on every recomposition.
    updateButtonsCount(isExtendedState)

    val focusRequester = remember { FocusRequester() }
    // Smaller icon while the extended panel is open
    val size = if (isExtendedState) getAppDimens().value40dp else getAppDimens().value80dp

    // A new InfoExtended is built on each composition, but it always holds the same remembered
    // focusRequester.
    val currentState = PlayerExtendedState.InfoExtended(focusRequester = focusRequester)
    StbPlayerButton(
        keyEventsMod,
        {
        },
        R.drawable.ic_redesign_info,
        isContent,
        size,
        isExtendedState,
        currentState,
        extendedStateFunc,
        focusRequester,
        null,
    )
}
