/*
 * Copies the selected programme id, null included, into the given state, where Compose readers see
 * the change.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState

public suspend inline fun StbCatchupsProgramsGridSelectionUpdate(selectedProgrammeId: Int?,
                                                                 resultSelectedProgramId: MutableState<Int?>): Unit {
  resultSelectedProgramId.value = selectedProgrammeId
}
