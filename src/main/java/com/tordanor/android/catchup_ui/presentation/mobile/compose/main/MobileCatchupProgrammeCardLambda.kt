/*
 * Wraps one programme's name and start and end seconds as a function that Compose can call to draw
 * that card.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MobileCatchupProgrammeCardLambda(val name: String, val startSec: Long, val changed: Int, val endSec: Long) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        MobileCatchupProgrammeCard(
            name = name,
            startSec = startSec,
            endSec = endSec,
            p1,
            updateChangedFlags(changed or 0b0001)
        )
    }
}
