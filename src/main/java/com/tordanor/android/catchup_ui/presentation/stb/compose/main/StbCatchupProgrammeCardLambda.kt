/*
 * Holds the arguments of one StbCatchupProgrammeCard call so Compose can run that call again:
 * invoke passes the stored name, times and interaction source along with the composer it receives.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class StbCatchupProgrammeCardLambda(val name: String,
                                    val startSec: Long,
                                    val endSec: Long,
                                    val sourceItem: MutableInteractionSource,
                                    val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The incoming int is ignored, and the stored changed flags get their lowest bit set before
    // updateChangedFlags.
    com.tordanor.android.catchup_ui.presentation.stb.compose.main.StbCatchupProgrammeCard(name=name, startSec=startSec, endSec=
        endSec, sourceItem=sourceItem, p1, updateChangedFlags(flags = changed.or(other = 0b00000001)))
  }
}
