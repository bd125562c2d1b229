/*
 * Restart lambda that re-invokes MobileEpgSingleProgramPortrait or
 * MobileEpgSingleProgramHorizontal with the box scope, program, EpgItem, action handler and helper
 * captured at construction. The incoming i is ignored; the flags come from the stored changed
 * value instead.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper
import kotlin.reflect.KFunction

// Restart lambda: variant 0 recomposes the portrait layout, any other variant the horizontal one.
class SingleProgramPortraitBoxLambda(
    private val scope: BoxScope,
    private val clickedProgramValue: EpgCompositeUiProgram.Program,
    private val epgItem: EpgItem,
    private val onAction: KFunction<Unit>,
    private val clickHelper: GridClickHelper,
    private val changed: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        when (variant) {
            // changed or 1 sets bit 0, so the skip checks, which need that bit clear, fail and the
            // layout is redrawn in full; updateChangedFlags adapts the flags for the restarted
            // call. Both branches pass the same arguments.
            0 -> MobileEpgSingleProgramPortrait(
                boxScope = scope,
                clickedProgramValue = clickedProgramValue,
                epgItem = epgItem,
                onAction = onAction,
                clickHelper = clickHelper,
                composer = composer,
                changed = updateChangedFlags(changed or 1)
            )

            else -> MobileEpgSingleProgramHorizontal(
                boxScope = scope,
                clickedProgramValue = clickedProgramValue,
                epgItem = epgItem,
                onAction = onAction,
                clickHelper = clickHelper,
                composer = composer,
                changed = updateChangedFlags(changed or 1)
            )
        }
    }
}
