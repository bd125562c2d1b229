/*
 * A suspending lambda that writes one fixed catchup id, null included, into a mutable Compose
 * state each time it runs.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

class SelectedCatchupIdSetter(private val selectedCatchupId: Int?, private val resultSelectedId: MutableState<Int?>) : suspend () -> Unit {
    override suspend fun invoke() {
        resultSelectedId.value = selectedCatchupId
    }
}
