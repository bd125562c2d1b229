/*
 * Adapts playback progress reports into a back action sent whenever the end flag is true;
 * position, duration and playing state are ignored.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import com.tordanor.android.base_core.domain.tv_core.TvAction

internal fun updateProgressAction(
  onAction: (TvAction) -> Unit,
): (position: Long, duration: Long, isPlaying: Boolean, end: Boolean) -> Unit = { _, _, _, end ->
  if (end) onAction(TvAction.OnBackAction)
}
