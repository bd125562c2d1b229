/*
 * Publishes programs into resultPrograms after a fixed 300 ms pause and raises isLoading for that
 * window; because of the write order, isLoading reads false only once the new list is in place.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.delay

internal class MobileTvPlayerProgramsColumnLoader(
    private val programs: PersistentList<SmartCatchUpProgrammeItem>,
    private val isLoading: MutableState<Boolean>,
    private val resultPrograms: MutableState<PersistentList<SmartCatchUpProgrammeItem>>,
) {
    suspend operator fun invoke() {
        isLoading.value = true
        delay(300)
        resultPrograms.value = programs
        isLoading.value = false
    }
}
