/*
 * Writes the selected catch-up, or null, into the given mutable state; nothing in this suspend
 * body suspends.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup

internal suspend fun mobileCatchupsMainScreenGridsSelectedCatchupEffect(
    selectedCatchup: Catchup?,
    selectedCatchupValue: MutableState<Catchup?>,
) {
    selectedCatchupValue.value = selectedCatchup
}
