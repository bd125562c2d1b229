/*
 * Draws one focusable round button whose circle fills with the theme's primary color while it is
 * focused or marked default, and whose icon switches to the focused variant when one is given. A
 * remembered focus flag, set by onFocusChanged, drives both the background and the icon choice, so
 * both redraw on each focus change.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.common.PlaceholderIcon
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.media_ui.compose.PlayerExtendedState
import kotlin.reflect.KFunction1

/**
 * A round icon button of the player's bottom row: a click runs [click] and, when the button opens a panel, hands
 * [playerExtendedState] to [extendedStateFunc]; [secondIcRes] is the icon shown while focused.
 */
@Composable
fun StbPlayerButton(
    modifier: Modifier,
    click: () -> Unit,
    icRes: Int,
    isDefault: Boolean,
    paddingEnd: Dp,
    isNeedCompensationOffset: Boolean,
    playerExtendedState: PlayerExtendedState?,
    extendedStateFunc: KFunction1<PlayerExtendedState, Unit>,
    requester: FocusRequester,
    secondIcRes: Int?,
) {
    // Remembered so it survives recomposition. It starts false, so before any focus arrives only
    // isDefault can show the circle.
    var isFocused by remember { mutableStateOf(false) }
    // Modifier order matters. The first padding sits outside the circle, so paddingEnd spaces
    // buttons apart. The last padding sits inside the circle: 4dp with isNeedCompensationOffset
    // makes the circle 48dp around the 40dp icon, and 8dp makes it 56dp.
    Box(
        modifier = modifier
            .padding(end = paddingEnd)
            .focusRequester(requester)
            .onFocusChanged { isFocused = it.isFocused }
            .background(if (isFocused || isDefault) getStbAppColors().material.primary else Color.Transparent, CircleShape)
            .clickable {
                // click always runs first. extendedStateFunc runs after it, and only when
                // playerExtendedState is not null.
                click()
                if (playerExtendedState != null) extendedStateFunc(playerExtendedState)
            }
            .padding(if (isNeedCompensationOffset) 4.dp else 8.dp),
    ) {
        // With secondIcRes null the normal icon stays even while focused.
        PlaceholderIcon(if (isFocused && secondIcRes != null) secondIcRes else icRes, Modifier.size(40.dp))
    }
}
