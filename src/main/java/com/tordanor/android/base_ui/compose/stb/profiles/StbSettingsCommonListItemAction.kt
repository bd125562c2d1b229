/*
 * Stores a click handler, text resource id, optional track, position and optional description, and
 * passes them unchanged to MobilePlayerSettingsCommonListItem when this private class is invoked
 * as a composable no-argument lambda.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_ui.compose.mobile.extended_components.settings.MobilePlayerSettingsCommonListItem

private class StbSettingsCommonListItemAction(
  private val onClick: () -> Unit,
  private val textResId: Int,
  private val track: Track?,
  private val position: Int,
  private val description: String?
) : @Composable() (() -> Unit) {

  @Composable
  override fun invoke() {
    MobilePlayerSettingsCommonListItem(onClick, textResId, track, position, description)
  }
}
