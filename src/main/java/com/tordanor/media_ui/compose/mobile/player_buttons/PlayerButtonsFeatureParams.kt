package com.tordanor.media_ui.compose.mobile.player_buttons

/** Which optional controls the phone player offers for the content that it plays. */
data class PlayerButtonsFeatureParams(val isMinimizeEnabled: Boolean = false)
