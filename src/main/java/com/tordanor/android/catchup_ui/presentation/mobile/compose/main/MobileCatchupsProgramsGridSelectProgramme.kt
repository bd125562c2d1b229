/*
 * Copies the given programme id, null included, into the caller's selection state.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

internal fun mobileCatchupsProgramsGridSelectProgramme(selectedProgrammeId: Int?, resultSelectedProgramId: MutableState<Int?>) {
    resultSelectedProgramId.value = selectedProgrammeId
}
