/*
 * A function object that ignores the position provider it gets and always returns Offset.Zero.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg

import androidx.compose.ui.geometry.Offset

object ProgramGuideStateOffset : (ProgramGuidePositionProvider) -> Offset {
    override fun invoke(positionProvider: ProgramGuidePositionProvider): Offset = Offset.Zero
}
