/*
 * Declares three private no-op callbacks for favorite, zoom and media-item selection, each
 * ignoring its argument.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import com.tordanor.media_ui.compose.entity.ItemStateAction

private val onFavoriteAction: (Boolean) -> Unit = {}
private val onZoomChange: (Int) -> Unit = {}
private val mediaItemSelect: (ItemStateAction) -> Unit = {}
