/*
 * Public pass-through rendering StbPlayCatchupPopup with the confirm and cancel callbacks.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.runtime.Composable

@Composable
fun StbPlayCatchupPopupContent(
    clickYes: () -> Unit,
    clickCancel: () -> Unit,
) {
    StbPlayCatchupPopup(clickYes, clickCancel)
}
