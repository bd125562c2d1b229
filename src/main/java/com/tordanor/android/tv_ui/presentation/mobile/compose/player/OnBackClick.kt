/*
 * Wraps an action callback into a click handler that always sends TvAction.OnBackAction.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import com.tordanor.android.base_core.domain.tv_core.TvAction

internal fun onBackClick(onAction: (TvAction) -> Unit): () -> Unit = {
  onAction(TvAction.OnBackAction)
}
