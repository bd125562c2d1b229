/*
 * Turns one key event for the selected item into a focus move, an opened nav bar, or a click.
 * Moves happen on KeyDown and clicks on KeyUp. Keys other than right, left, center and Enter are
 * ignored, so up and down pass through without effect here.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import kotlinx.coroutines.delay

internal suspend fun handleKeyEvent(
    event: KeyEvent,
    selectedValue: FocusItemValues?,
    updateLocalFocusedItem: (Int?) -> Unit,
    navBar: NavBarController,
    boxInteractionSource: MutableInteractionSource,
    click: () -> Unit
) {
    when (event.key) {
        Key.DirectionRight -> {
            if (event.type == KeyEventType.KeyDown) {
                // A null selection or a missing right neighbour passes null through unchanged.
                updateLocalFocusedItem(selectedValue?.rightFocusId)
            }
        }

        Key.DirectionLeft -> {
            if (event.type == KeyEventType.KeyDown) {
                val leftFocusId = selectedValue?.leftFocusId
                // -1000 as left neighbour opens the vertical nav bar instead of moving focus
                if (leftFocusId == -1000 && AppConfigProvider.config.isVerticalNavBar()) {
                    navBar.updateNavBarState(true, null)
                } else {
                    updateLocalFocusedItem(leftFocusId)
                }
            }
        }

        Key.DirectionCenter,
        Key.Enter -> {
            // Acting on KeyUp means holding the button does not repeat clicks, since auto-repeat
            // sends only KeyDown events.
            if (event.type == KeyEventType.KeyUp) {
                val press = PressInteraction.Press(Offset.Zero)
                emitPress(boxInteractionSource, press)
                // Keeps the pressed state visible for 100 ms before the release; the click runs
                // only after the release is emitted.
                delay(100L)
                emitPressRelease(boxInteractionSource, press)
                click.invoke()
            }
        }
    }
}
