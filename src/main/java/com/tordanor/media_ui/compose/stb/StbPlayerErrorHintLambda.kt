/*
 * Wraps a deferred error-hint call as a (Composer, Int) function: classId 0 renders
 * StbPlayerErrorHint and any other value renders MobilePlayerErrorHint, both with the same
 * captured message, flags and item data.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class StbPlayerErrorHintLambda(
  private val classId: Int,
  private val errorMessage: String,
  private val modifier: Modifier,
  private val isBlocked: Boolean,
  private val isPaidContent: Boolean,
  private val itemName: String,
  private val isRewindError: Boolean,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The Int argument is unused; the captured change flags are passed on with their lowest bit set.
   */
  override fun invoke(composer: Composer, p1: Int) {
    when (classId) {
      0 -> {
        StbPlayerErrorHint(
          errorMessage = errorMessage,
          modifier = modifier,
          isBlocked = isBlocked,
          isPaidContent = isPaidContent,
          itemName = itemName,
          isRewindError = isRewindError,
          composer = composer,
          changed = updateChangedFlags(changed or  0b0001))
      }

      else -> {
        // Receives exactly the same arguments as the branch above, so both hints get identical
        // input.
        MobilePlayerErrorHint(errorMessage = errorMessage,
          modifier = modifier, isBlocked = isBlocked, isPaidContent =
            isPaidContent,
          itemName = itemName, isRewindError = isRewindError, composer =
            composer, changed = updateChangedFlags(changed or  0b0001))
      }
    }
  }
}
