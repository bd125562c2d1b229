/*
 * Wraps one programme and a click handler in a no-argument function that hands the programme to
 * the handler when called.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import kotlin.jvm.internal.Lambda

class StbCatchupProgrammeClickLambda(val itemClick: Function1<CatchupProgramme, Unit>,
                                     val item: CatchupProgramme,
                                     val variant: Int) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // Every variant value, whether 0, 1 or any other, ends in the same itemClick(item) call.
    when (variant) {
      0 -> {
        itemClick(item)
      }
      1 -> {
        itemClick(item)
      }
      else -> {
        itemClick(item)
      }
    }
  }
}
