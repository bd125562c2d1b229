/*
 * Names which extended panel, if any, the player has open. The five panel cases take an optional
 * FocusRequester and pass it up as prevRequester, so the two always hold the same value. Disable,
 * Clear and Ended take none, so their prevRequester is always null.
 */
package com.tordanor.media_ui.compose

import androidx.compose.ui.focus.FocusRequester

/**
 * The extended panel open beside the player; prevRequester is where focus goes back when it closes.
 */
sealed class PlayerExtendedState(open val prevRequester: FocusRequester? = null) {
    data object Disable : PlayerExtendedState()
    data object Clear : PlayerExtendedState()
    data object Ended : PlayerExtendedState()
    data class EPG(val focusRequester: FocusRequester? = null) : PlayerExtendedState(focusRequester)
    data class InfoExtended(val focusRequester: FocusRequester? = null) : PlayerExtendedState(focusRequester)
    data class Items(val focusRequester: FocusRequester? = null) : PlayerExtendedState(focusRequester)
    data class Locked(val focusRequester: FocusRequester? = null) : PlayerExtendedState(focusRequester)
    data class Settings(val focusRequester: FocusRequester? = null) : PlayerExtendedState(focusRequester)
}
