/*
 * Bundles the arguments for MobileTvPlayerProgramsColumnContent so the call can be handed around
 * as an object and run later by invoking it during composition.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import kotlinx.collections.immutable.PersistentList
import kotlin.reflect.KFunction0

internal class MobileTvPlayerProgramsColumnContentLambda(
    private val programs: PersistentList<SmartCatchUpProgrammeItem>,
    private val selectedDate: Long,
    private val onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    private val contentAvailable: Boolean,
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
) {
    /**
     * mediaInfoEngine is forwarded as an uncalled function reference, so no engine is created
     * here, only wherever the content invokes it.
     */
    @Composable
    operator fun invoke() {
        MobileTvPlayerProgramsColumnContent(
            programs = programs,
            selectedDate = selectedDate,
            onProgramClick = onProgramClick,
            contentAvailable = contentAvailable,
            mediaInfoEngine = mediaInfoEngine,
        )
    }
}
