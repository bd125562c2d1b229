/*
 * Models one horizontal slot of an EPG timeline as a gap, a single program or a group of programs,
 * each carrying its start and end x positions.
 */
package com.tordanor.android.epg_ui.presentation

import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import kotlinx.collections.immutable.PersistentList

internal sealed class EpgCompositeUiProgram {
    abstract val xStart: Float
    abstract val xEnd: Float

    /**
     * For a group this is the first list element, and first() throws NoSuchElementException if
     * programs is empty.
     */
    val firstProgramFromComposite: EpgUiProgram?
        get() = when (this) {
            is GroupPrograms -> this.programs.first()
            is NoProgram -> null
            is Program -> this.program
        }

    data class NoProgram(
        override val xStart: Float,
        override val xEnd: Float,
    ) : EpgCompositeUiProgram()

    data class Program(
        override val xStart: Float,
        override val xEnd: Float,
        val program: EpgUiProgram,
    ) : EpgCompositeUiProgram()

    /**
     * foregroundProgram may be null, and totalWidth is kept as its own value alongside xStart and
     * xEnd.
     */
    data class GroupPrograms(
        override val xStart: Float,
        override val xEnd: Float,
        val programs: PersistentList<EpgUiProgram>,
        val foregroundProgram: EpgUiProgram?,
        val totalWidth: Float,
    ) : EpgCompositeUiProgram()
}
