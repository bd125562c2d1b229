/*
 * Copies the latest click action and icon resource into shared Compose state, so a click handler
 * built from that state reads current values.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun stbPlayerButtonClickEffect(
    click: () -> Unit,
    icRes: Int,
    clickResult: MutableState<() -> Unit>,
    currentIcRes: MutableIntState,
) {
    clickResult.value = click
    currentIcRes.intValue = icRes
}
