/*
 * Copies a captured Content snapshot into the shared Compose state when invoked; despite being
 * suspend, invoke performs just one assignment.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState.Content

class CatchupUiStateSync(
    private val uiModel: Content,
    private val uiState: MutableState<Content>
) {

    suspend operator fun invoke() {
        uiState.value = uiModel
    }
}
