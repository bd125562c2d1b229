/*
 * Builds a click handler that, for classId 0, sets the extended state to Settings with a null
 * argument, and for any other id to Disable.
 */
package com.tordanor.media_ui.compose.mobile

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController

// classId 0 opens the settings panel, every other id disables the extended state
class SettingsOnclick(
    private val extendedStateController: StbPLayerExtendedStateController,
    val classId: Int,
) : () -> Unit {

    /**
     * Both branches do the same thing, and the real choice is made again by classId inside
     * updateState.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                updateState()
            }

            else -> {
                updateState()
            }
        }
    }

    private fun updateState() {
        when (classId) {
            0 -> {
                val stateValue = PlayerExtendedState.Settings(null)
                extendedStateController.updateExtendedState(stateValue)
            }

            else -> {
                extendedStateController.updateExtendedState(PlayerExtendedState.Disable)
            }
        }
    }
}
