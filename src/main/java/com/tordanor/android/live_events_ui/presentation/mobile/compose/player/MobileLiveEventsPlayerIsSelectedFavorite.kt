/*
 * Always returns false, so the selected event is never treated as a favorite.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

private fun isSelectedFavorite() = false
