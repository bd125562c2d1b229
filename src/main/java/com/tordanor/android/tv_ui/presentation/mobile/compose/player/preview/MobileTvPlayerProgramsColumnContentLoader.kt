/*
 * Keeps liveProgramHash in step with the media info engine's current programme, so rows built by
 * the column content builder can mark the live one.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.MediaInfoState
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KFunction0

internal class MobileTvPlayerProgramsColumnContentLoader(
    private val programs: PersistentList<SmartCatchUpProgrammeItem>,
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    private val liveProgramHash: MutableState<Int?>,
) {
    suspend operator fun invoke() {
        // With no programmes there is nothing to highlight, so the engine is never created or
        // collected.
        if (programs.isEmpty()) return

        // The media info state never completes, so this keeps collecting for the coroutine's lifetime.
        mediaInfoEngine.invoke().apply {
            // Started and Finished both overwrite the hash, writing 0 when currentProgram is null;
            // Progress and WaitingForData keep whatever value was last written.
            mediaInfoState.onEach { state ->
                when (state) {
                    is MediaInfoState.Finished -> liveProgramHash.value = state.currentProgram?.hashCode() ?: 0
                    MediaInfoState.Progress -> Unit
                    is MediaInfoState.Started -> liveProgramHash.value = state.currentProgram?.hashCode() ?: 0
                    MediaInfoState.WaitingForData -> Unit
                }
            }.collect()
        }
    }
}
