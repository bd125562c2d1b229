/*
 * Accepts a row item, its callbacks and an interaction source but reads none of them. Its only
 * work is the Compose skip check.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composer

import com.tordanor.android.base_core.domain.BaseNameEntity

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function8

// Empty composable slot; it only honours a skip request.
class StbTvMainScreenLambda4 :
  Function8<BaseNameEntity, Function0<Unit>, Int, Function0<Unit>, Function0<Unit>,
      MutableInteractionSourceImpl,
      Composer, Int, Unit> {
  override fun invoke(
    item: BaseNameEntity,
    onClicked: Function0<Unit>,
    clickAction: Int,
    onBackClicked: Function0<Unit>,
    onFocused: Function0<Unit>,
    rowInteractionSource: MutableInteractionSourceImpl,
    composer: Composer,
    changed: Int
  ) {
    // Bit 19 must be set and bits 0 and 21 must be clear (524288 is bit 19). Whether or not it
    // skips, nothing is drawn.
    if (changed and 0x280001 == 524288 && composer.skipping) {
      composer.skipToGroupEnd()
    }
  }
}
