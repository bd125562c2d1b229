/*
 * Holds a callback that ignores the ended flag and does nothing.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

val onIsEnded: (Boolean) -> Unit = {}
