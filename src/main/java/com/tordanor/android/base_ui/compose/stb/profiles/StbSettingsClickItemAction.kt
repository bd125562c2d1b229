/*
 * Wraps MobileSettingsClickItem in a private class that acts as a composable no-argument lambda,
 * storing its four arguments until the lambda is invoked.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.Composable

import coil.util.MobileSettingsClickItem

private class StbSettingsClickItemAction(
  private val onClick: () -> Unit,
  private val first: String,
  private val second: String,
  private val textResId: Int
) : @Composable() (() -> Unit) {

  @Composable
  override fun invoke() {
    MobileSettingsClickItem(onClick, first, second, textResId)
  }
}
