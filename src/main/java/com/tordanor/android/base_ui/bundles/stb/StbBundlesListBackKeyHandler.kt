/*
 * Consumes every Back key event, sending BundleAction.BackAction through onAction only on key-up;
 * any other key returns false so it stays unhandled here.
 */
package com.tordanor.android.base_ui.bundles.stb

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.bundles.BundleAction
import kotlin.reflect.KFunction

internal class StbBundlesListBackKeyHandler(private val onAction: KFunction<*>) : Function1<KeyEvent, Boolean> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(event: KeyEvent): Boolean {
    if (event.key == Key.Back) {
      if (event.type == KeyEventType.KeyUp) {
        (onAction as (BundleAction) -> Unit).invoke(BundleAction.BackAction)
      }
      // Key-down also returns true, so the press as a whole stays with this screen.
      return true
    }

    return false
  }
}
