/*
 * Composable content holder that passes a single callback to one of nine screen blocks, ranging
 * from settings item lists to PIN keyboards, chosen by classId.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.Composable
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileAccountSettingsItemsBlock
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileMyListSettingsItemsBlock
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileSettingsItemsBlock

/**
 * updatePinValue accepts Any, so the values it receives depend on which block is chosen; the same
 * lambda is handed on unchanged.
 */
private class PinKeyboardContent(
    val updatePinValue: (Any) -> Unit,
    val classId: Int
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            7 -> {
                MobileMyListSettingsItemsBlock(updatePinValue)
            }

            6 -> {
                MobileAccountSettingsItemsBlock(updatePinValue)
            }

            5 -> {
                MobileSettingsSettingsItemsBlock(updatePinValue)
            }

            4 -> {
                MobileSettingsLoginItemsBlock(updatePinValue)
            }

            3 -> {
                MobileSettingsAccountChangeBlock(updatePinValue)
            }

            2 -> {
                StbCreateProfileScreen(updatePinValue)
            }

            1 -> {
                StbPinValueKeyboard(updatePinValue)
            }

            0 -> {
                StbPlayerPinValueKeyboard(updatePinValue)
            }

            else -> {
                // Any id outside 0 to 7 falls through to the general settings block.
                MobileSettingsItemsBlock(updatePinValue)
            }
        }
    }
}
