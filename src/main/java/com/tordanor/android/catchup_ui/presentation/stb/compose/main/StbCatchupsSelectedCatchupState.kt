/*
 * Stores the given catchup, null included, in a MutableState such as the one programsClickAction
 * reads on each click.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup

fun setSelectedCatchup(selectedCatchup: Catchup?, selectedCatchupState: MutableState<Catchup?>) {
    selectedCatchupState.value = selectedCatchup
}
