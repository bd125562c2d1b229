/*
 * Renders the content for a clicked EPG entry inside a box, reading the clicked program from a
 * Compose State so that a change to it recomposes this body. Variant 0 uses the portrait
 * single-program layout and any other variant the horizontal one. Both variants hand group
 * programs to MobileEpgGroupProgramsContent with the click handler, time source and x-position
 * function. The program comes from the state, while the EpgItem given to single-program layouts
 * comes from clickedValue, fixed at construction.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.ClickedProgramDto
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper
import kotlin.reflect.KFunction

// Variant 0 lays out a single program in portrait, any other variant horizontally.
class ClickedProgramContent(
    private val itemClick: Function1<ProgramSource, Unit>,
    private val timeFlow: KFunction<Long>,
    private val getCurrentTimeX: Function1<Long, Int>,
    private val clickedValue: ClickedProgramDto,
    private val onAction: KFunction<Unit>,
    private val clickHelper: GridClickHelper,
    private val clickedProgramValue: State<ClickedProgramDto?>,
    private val variant: Int
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(boxScope: BoxScope, composer: Composer, i: Int) {
        when (variant) {
            0 -> {
                var changed = i
                // An unknown scope (bits 1..3 zero) is resolved to 0b100 if the composer reports
                // it changed, else to 0b010.
                if (i and 0b1110 == 0) changed = i or if (composer.changed(boxScope)) 0b100 else 0b010
                // Skips when the masked value is 0x12; for example, i = 0b10000 with an unchanged
                // scope becomes 0b10010.
                if (changed and 0x5b == 0x12 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // A null state value makes program null, which falls through to the empty else
                    // group.
                    val program = clickedProgramValue.value?.clickedProgram
                    when {
                        // Each case opens its own keyed group, so switching from one program kind
                        // to another replaces the slots instead of reusing them.
                        program is EpgCompositeUiProgram.GroupPrograms -> {
                            composer.startReplaceableGroup(-837150341)
                            // Only the scope bits are forwarded: changed = 0b10010 becomes 0b0010
                            // or 0b1_1000_0000, which is 386.
                            MobileEpgGroupProgramsContent(
                                scope = boxScope,
                                program = program,
                                onProgramClick = itemClick,
                                timeFlow = timeFlow,
                                getCurrentTimeX = getCurrentTimeX,
                                composer = composer,
                                changed = changed and 0b1110 or 0b1_1000_0000
                            )
                            composer.endReplaceableGroup()
                        }

                        // NoProgram, like a null or unknown program, draws nothing but still opens
                        // and closes a group so the slot structure stays balanced.
                        program is EpgCompositeUiProgram.NoProgram -> {
                            composer.startReplaceableGroup(-837149988)
                            composer.endReplaceableGroup()
                        }

                        program is EpgCompositeUiProgram.Program -> {
                            composer.startReplaceableGroup(-837149844)
                            // Here too only the scope bits of changed are forwarded.
                            MobileEpgSingleProgramPortrait(boxScope, program, clickedValue.epgItem, onAction, clickHelper, composer, changed and 0b1110)
                            composer.endReplaceableGroup()
                        }

                        else -> {
                            composer.startReplaceableGroup(-837149530)
                            composer.endReplaceableGroup()
                        }
                    }
                }
            }

            else -> {
                var changed = i
                if (i and 0b1110 == 0) changed = i or if (composer.changed(boxScope)) 0b100 else 0b010
                if (changed and 0x5b == 0x12 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same flow as variant 0; only the group keys and the single-program layout
                    // differ.
                    val program = clickedProgramValue.value?.clickedProgram
                    when {
                        program is EpgCompositeUiProgram.GroupPrograms -> {
                            composer.startReplaceableGroup(-837148941)
                            MobileEpgGroupProgramsContent(
                                scope = boxScope,
                                program = program,
                                onProgramClick = itemClick,
                                timeFlow = timeFlow,
                                getCurrentTimeX = getCurrentTimeX,
                                composer = composer,
                                changed = changed and 0b1110 or 0b1_1000_0000
                            )
                            composer.endReplaceableGroup()
                        }

                        program is EpgCompositeUiProgram.NoProgram -> {
                            composer.startReplaceableGroup(-837148588)
                            composer.endReplaceableGroup()
                        }

                        program is EpgCompositeUiProgram.Program -> {
                            composer.startReplaceableGroup(-837148444)
                            // Horizontal counterpart of the portrait call, with the same
                            // arguments.
                            MobileEpgSingleProgramHorizontal(boxScope, program, clickedValue.epgItem, onAction, clickHelper, composer, changed and 0b1110)
                            composer.endReplaceableGroup()
                        }

                        else -> {
                            composer.startReplaceableGroup(-837148128)
                            composer.endReplaceableGroup()
                        }
                    }
                }
            }
        }
    }

}
