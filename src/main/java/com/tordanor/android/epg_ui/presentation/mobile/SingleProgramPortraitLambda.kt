/*
 * Content lambda for a single program. Both variants call MobileEpgSingleProgramContent with the
 * same captured arguments and differ only in the boolean passed third: true for variant 0, false
 * otherwise.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper
import kotlin.reflect.KFunction

// Variant 0 renders the program content in portrait mode, any other variant not.
class SingleProgramPortraitLambda(
    private val clickedProgramValue: EpgCompositeUiProgram.Program,
    private val epgItem: EpgItem,
    private val onAction: KFunction<Unit>,
    private val clickHelper: GridClickHelper,
    private val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        when (variant) {
            0 -> {
                // The body is skipped only when i masked with 0b1011 equals 0b0010 and the
                // composer is skipping: i = 2 skips, while i = 3 (bit 0 set) or i = 10 (bit 3 set)
                // always runs.
                if (i and 0b1011 != 0b0010 || !composer.skipping) {
                    MobileEpgSingleProgramContent(clickedProgramValue, epgItem, true, onAction, clickHelper, composer, 0b1_1000_0000)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (i and 0b1011 != 0b0010 || !composer.skipping) {
                    MobileEpgSingleProgramContent(clickedProgramValue, epgItem, false, onAction, clickHelper, composer, 0b1_1000_0000)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
