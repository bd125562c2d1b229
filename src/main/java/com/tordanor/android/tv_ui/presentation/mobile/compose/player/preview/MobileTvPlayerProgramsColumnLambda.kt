/*
 * Captures everything MobileTvPlayerProgramsColumn needs, including the modifier, and replays it
 * as one composable call when invoked, so the column can be passed around as a value.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import kotlinx.collections.immutable.PersistentList
import kotlin.reflect.KFunction0

internal class MobileTvPlayerProgramsColumnLambda(
    private val programs: PersistentList<SmartCatchUpProgrammeItem>,
    private val modifier: Modifier,
    private val selectedDate: Long,
    private val onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    private val contentAvailable: Boolean,
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
) {
    /**
     * Must be invoked during composition; each invocation forwards the same captured values, and
     * mediaInfoEngine stays an uncalled function reference.
     */
    @Composable
    operator fun invoke() {
        MobileTvPlayerProgramsColumn(
            programs = programs,
            modifier = modifier,
            selectedDate = selectedDate,
            onProgramClick = onProgramClick,
            contentAvailable = contentAvailable,
            mediaInfoEngine = mediaInfoEngine,
        )
    }
}
