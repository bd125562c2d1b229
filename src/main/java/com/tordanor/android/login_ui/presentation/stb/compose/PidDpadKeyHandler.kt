/*
 * Decides whether each D-pad event in the PID entry area is consumed. A right press leaves the
 * area only while showKeyboard returns false. The blacklist check runs first, then focus goes to
 * the list screen's focus helper requester, or pidString moves focus right. Down is consumed only
 * at the last entry of pidError's data, and every other key passes on.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

internal class PidDpadKeyHandler(
    private val showKeyboard: () -> Boolean,
    private val keyboardController: StbBaseListScreenStateListener,
    private val checkPidBlackList: (FocusRequester) -> Unit,
    private val keyboardFieldType: FocusRequester,
    private val pidString: FocusOwner,
    private val maxChars: Int,
    private val pidError: ListDto
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        return when {
            keyEvent.key == Key.DirectionRight -> {
                // Only KeyDown moves focus, but KeyUp still returns true, so no other handler
                // receives it.
                if (keyEvent.type == KeyEventType.KeyDown && !showKeyboard.invoke()) {
                    try {
                        val buttonFocus =
                            keyboardController.listScreenState.value.focusHelper?.focusRequester
                        checkPidBlackList.invoke(keyboardFieldType)
                        buttonFocus?.requestFocus()
                            ?: pidString.moveFocus(androidx.compose.ui.focus.FocusDirection.Right)
                    } catch (_: Exception) {
                        // If the lookup, the check or the focus request throws, a plain rightward
                        // focus move runs instead.
                        pidString.moveFocus(androidx.compose.ui.focus.FocusDirection.Right)
                    }
                }
                true
            }

            keyEvent.key == Key.DirectionDown -> {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    // With three entries in pidError.data, maxChars 2 consumes the KeyDown and any
                    // other value lets it through.
                    maxChars == pidError.data.size - 1
                } else {
                    true
                }
            }

            else -> false
        }
    }
}
