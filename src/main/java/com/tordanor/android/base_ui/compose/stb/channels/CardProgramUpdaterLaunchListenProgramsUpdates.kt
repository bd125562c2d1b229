/*
 * Recomputes the current programme from the updater's list and publishes it into the shared state,
 * replacing the value set at construction.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import com.tordanor.android.base_core.domain.tv_core.Utils

class CardProgramUpdaterLaunchListenProgramsUpdates(
    private val updater: CardProgramUpdater,
) {

    suspend fun invokeSuspend() {
        val currentProgramme = Utils.INSTANCE.getCurrentProgramme(updater.programs)
        if (currentProgramme != null) {
            updater._programData.value = ProgramData(
                currentProgramme.startMillis,
                currentProgramme.stopMillis,
                System.currentTimeMillis(),
                currentProgramme.title
            )
        } else {
            // When no programme is airing the state is cleared, so readers see null rather than
            // the previous title.
            updater._programData.value = null
        }
    }
}
