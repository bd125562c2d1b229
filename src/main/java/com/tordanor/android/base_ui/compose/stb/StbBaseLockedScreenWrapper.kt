/*
 * Forwards all four arguments unchanged to `StbBaseLockedScreen`, passing them by name so the
 * differing parameter order cannot swap them.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable

@Composable
fun StbBaseLockedScreenWrapper(
    itemId: Int,
    onSuccessLockedAction: (id: Int) -> Unit,
    onCancel: () -> Unit,
    header: String,
) {
    com.tordanor.android.base_ui.compose.stb.StbBaseLockedScreen(
        itemId = itemId,
        header = header,
        onCancel = onCancel,
        onSuccessLockedAction = onSuccessLockedAction,
    )
}
