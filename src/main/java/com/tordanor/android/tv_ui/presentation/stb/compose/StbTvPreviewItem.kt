/*
 * Controls the preview player when the selection changes. It starts with a reset that runs on
 * every call, and then the preview flag and the selection's type decide whether a URL is requested
 * or a delayed second reset follows.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.PreviewData
import com.tordanor.media_ui.players.exo.Exo2Player

import kotlin.jvm.functions.Function0
import kotlin.reflect.KFunction

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

// Resets the preview, then either requests the selected channel's url or, for items that can't be previewed, resets again.
@Suppress("UNCHECKED_CAST")
suspend fun playPreviewAfterDelay(
  player: Exo2Player,
  playerItemStateFlow: KFunction<*>,
  selected: BaseIdEntity?,
  selectedData: PreviewData,
  requestUrlLambda: (ChannelItem) -> Unit,
) {
  // The flow is cast with as?, so if the getter does not return a MutableStateFlow the emit is
  // skipped. Otherwise the flow's value is set to null.
  player.stopWithReset(true)
  ((playerItemStateFlow as Function0<*>).invoke() as? MutableStateFlow<ChannelItem?>)?.emit(null)

  // If preview is disabled, the function returns at once. If preview is enabled and the selection
  // is a ChannelItem, the URL is requested. A selection that is enabled but is not a channel,
  // including null, falls through to the delayed reset.
  if (!selectedData.isEnable || selected is ChannelItem) {
    if (selectedData.isEnable) {
      // This cast cannot fail, because reaching this point with isEnable true means selected is a
      // ChannelItem.
      delay(100)
      requestUrlLambda.invoke((selected as ChannelItem))
    }
    return
  }

  // delay is cancellable, so a cancellation during this wait prevents the second reset.
  delay(250)

  player.stopWithReset(true)
  ((playerItemStateFlow as Function0<*>).invoke() as? MutableStateFlow<ChannelItem?>)?.emit(null)
}
