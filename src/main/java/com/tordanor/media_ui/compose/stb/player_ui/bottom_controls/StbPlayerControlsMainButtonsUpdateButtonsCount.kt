package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

// Button count updates are ignored.
object StbPlayerControlsMainButtonsUpdateButtonsCount: Function1<Int, Unit> {
  /**
   * Every count, including zero or negative, has no effect.
   */
  override fun invoke(count: Int) {
  }
}
