/*
 * Holds every argument for one symbol or function key and, when invoked in a composition, calls
 * StbKeyboardButton with them. Clicks and focus jumps are passed back through the two callbacks,
 * and focus is driven through requester.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle

// Символьные функциональные кнопки
class `StbKeyboardHorizontalKt$StbKeyboardButton$4`(
    val modifier: Modifier,
    val requester: FocusRequester,
    val enabled: Boolean,
    val isAdditionalRowVisible: Boolean,
    val isHasSpecialSymbols: Boolean,
    val isCapsLock: Boolean,
    val isSelected: Boolean,
    val isLanguageButton: Boolean,
    val symbol: String,
    val icon: Int?,
    val iconResId: Int?,
    val keyboardAction: KeyboardAction,
    val textStyle: TextStyle,
    val onKeyboardButtonClick: (KeyboardAction, String?) -> Unit,
    val jumpFocus: (JumpFocus) -> Unit,
    val isFirst: Boolean,
    val isLast: Boolean,
) {
    @Composable
    operator fun invoke() {
        // All 17 values are passed by position. Their order must match the parameters of
        // StbKeyboardButton, where many neighbouring Booleans and the two nullable Ints, icon and
        // iconResId, would swap silently.
        StbKeyboardButton(
            modifier,
            requester,
            enabled,
            isAdditionalRowVisible,
            isHasSpecialSymbols,
            isCapsLock,
            isSelected,
            isLanguageButton,
            symbol,
            icon,
            iconResId,
            keyboardAction,
            textStyle,
            onKeyboardButtonClick,
            jumpFocus,
            isFirst,
            isLast,
        )
    }
}
