/*
 * Public pass-through that renders StbExitPopup with the given callbacks and already-resolved
 * title and button strings.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.runtime.Composable

@Composable
fun StbExitPopupContent(
    clickYes: () -> Unit,
    clickCancel: () -> Unit,
    title: String,
    btnOkString: String,
    btnCancelString: String,
) {
    StbExitPopup(clickYes, clickCancel, title, btnOkString, btnCancelString)
}
