/*
 * Wraps a deferred composable call as a (Composer, Int) function: classId 0 renders
 * PlayerErrorComponent and any other value renders VideoComponent, both with the captured handler,
 * modifier and change flags.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class PlayerErrorComponentLambda(
  private val classId: Int,
  private val playerStateHandler: StbPlayerStateHandler,
  private val modifier: Modifier,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    when (classId) {
      0 -> {
        PlayerErrorComponent(
          playerStateHandler = playerStateHandler,
          modifier = modifier,
          composer = composer,
          changed = updateChangedFlags(changed or  0b0001))
      }

      else -> {
        VideoComponent(playerStateHandler = playerStateHandler,
          modifier = modifier,
          composer = composer,
          changed = updateChangedFlags(changed or  0b0001))
      }
    }
  }
}
