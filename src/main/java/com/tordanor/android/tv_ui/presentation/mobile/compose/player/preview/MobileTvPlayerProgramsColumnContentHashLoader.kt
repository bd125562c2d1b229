/*
 * Stores the live programme's hash in the shared state, or 0 when there is none; an Int hashes to
 * itself, so 7 stores 7.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState

internal class MobileTvPlayerProgramsColumnContentHashLoader(
    private val liveProgram: Int?,
    private val liveProgramHash: MutableState<Int?>,
) {
    suspend operator fun invoke() {
        val liveProgramHashValue = liveProgram?.hashCode() ?: 0
        liveProgramHash.value = liveProgramHashValue
    }
}
