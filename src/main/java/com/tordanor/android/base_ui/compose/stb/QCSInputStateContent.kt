/*
 * Renders a typed channel number and its error flag as a locked-pin value.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable

@Composable
fun QCSInputState(channelNumber: String, isError: Boolean) {
    StbLockedPinValueComponent(channelNumber, isError)
}
