/*
 * Declares a composition local whose default EpgGridController is built from zero, empty, null and
 * no-op arguments, so code that reads it with no provider above still gets a controller.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.geometry.Offset
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideStateOffset
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem
import kotlinx.collections.immutable.persistentListOf

/**
 * The default factory runs only when a read finds no provided value, and with compositionLocalOf a
 * change to a provided value recomposes only the readers of this local.
 */
val LocalEpgGridController: ProvidableCompositionLocal<EpgGridController> = compositionLocalOf {
    // The grid state here uses ProgramGuideStateOffset, so its offset lookup yields Offset.Zero
    // whatever provider it is handed.
    EpgGridController(
        0,
        ProgramGuideState(0, ProgramGuideStateOffset),
        DefaultDomainScope(),
        0,
        persistentListOf(),
        Offset.Zero,
        GridItem(0f, HashMapDto(HashMap()), HashMapDto(HashMap()), ArrayList(), emptyList(), null),
        null,
        {},
        null,
        null,
        {}
    )
}
