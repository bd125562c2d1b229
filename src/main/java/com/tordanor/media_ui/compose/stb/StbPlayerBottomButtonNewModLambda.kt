/*
 * Bundles several small callbacks over one shared MutableState into a single Function1, with
 * classId choosing the handler and the type the untyped argument is cast to. Most handlers write
 * the argument, or a value derived from it, into that state. Others read it, either to count the
 * items of a paging source or to switch player settings pages when Back is pressed.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import com.tordanor.media_ui.compose.entity.PlayerSettingsState

class StbPlayerBottomButtonNewModLambda(
  private val classId: Int,
  private val isFocused: MutableState<Any?>,
) : Function1<@ParameterName(name = "it") Any?, Any?> {
  /**
   * A cast fails with ClassCastException if the argument does not have the type expected by the
   * handler that classId selects.
   */
  override fun invoke(p1: Any?): Any? =
    when (classId) {
      0 -> this.invoke(p1 as Boolean)
      1 -> this.invoke(p1 as Boolean)
      2 -> this.seasonCount(p1 = p1)
      3 -> this.invoke(p1 as StbTvShowsExtendedState?)
      4 -> this.invoke(p1 as MediaStatisticsType)
      5 -> this.invoke(p1 as Boolean)
      6 -> this.invoke(p1 as FocusStateImpl)
      7 -> this.invoke(p1 as PlayerSettingsState)
      8 -> this.invoke(p1 as Boolean)
      9 -> this.invoke(p1 as Boolean)
      10 -> this.handleKey(p1 = p1)
      else -> this.invoke(p1 as PlayerSettingsState)
    }

  public operator fun invoke(state: PlayerSettingsState) {
    // Writes only when the new settings state differs from the held value.
    if (isFocused.value != state) isFocused.value = state
  }

  public operator fun invoke(`value`: Boolean) {
    isFocused.value = `value`
  }

  /**
   * Returns the data list size only when the number, as text, equals the paging source's SeasonId
   * key; for example 3 matches "3" but not "03", which gives null.
   */
  private fun seasonCount(p1: Any?): Int? {
    val seasonNumber: Int = (p1 as Number).toInt()
    return if (seasonNumber.toString() == (isFocused.value as PagingSource<*>?)?.additionalKeys?.get("SeasonId"))
        (isFocused.value as PagingSource<*>?)?.dataList?.size
    else
        null
  }

  /**
   * Back is consumed except on key down while Common is already shown; DirectionLeft is consumed
   * too, and other keys are not.
   */
  private fun handleKey(p1: Any?): Boolean {
    val keyEvent: KeyEvent = p1 as KeyEvent
    if (keyEvent.key == Key.Back) {
      // Back on key down returns to the common settings page, unless it is already shown
      if (keyEvent.type == KeyEventType.KeyDown) {
        if (isFocused.value is PlayerSettingsState.Common) return false
        isFocused.value =
          PlayerSettingsState.Common(
            isFocused.value as PlayerSettingsState
          )
      }
      return true
    }
    return keyEvent.key == Key.DirectionLeft
  }

  public operator fun invoke(`value`: StbTvShowsExtendedState?) {
    isFocused.value = `value`
  }

  public operator fun invoke(value: MediaStatisticsType) {
    isFocused.value = value
  }

  /**
   * The result is true if this node is focused or one of its children holds focus.
   */
  public operator fun invoke(focusState: FocusStateImpl) {
    isFocused.value = focusState.isFocused || focusState.hasFocus
  }
}
