/*
 * Re-runs one of two player-info composables with a captured description, name and label: classId
 * 0 calls StbProgramPlayerInfoExtended and any other value calls StbLiveEventPlayerInfoExtended.
 */
package com.tordanor.media_ui.compose.stb.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class StbOnDemandPlayerInfoExtendedLambda(
    private val description: String,
    private val name: String,
    private val label: String,
    private val changed: Int,
    private val classId: Int,
) : Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The Int passed in is ignored; both branches pass on the stored changed flags with the
        // lowest bit set, run through EffectsKt.updateChangedFlags.
        when (classId) {
            0 -> StbProgramPlayerInfoExtended(
                description,
                name,
                label,
                p1,
                EffectsKt.updateChangedFlags(changed or 0b1)
            )

            else -> StbLiveEventPlayerInfoExtended(
                description,
                name, label,
                p1,
                EffectsKt.updateChangedFlags(changed or 0b1)
            )
        }
    }
}
