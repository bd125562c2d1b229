/*
 * Runs as a suspend block that receives a coroutine scope. It copies the latest content model into
 * shared state and keeps the player's media item matched to the selected program.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.media_ui.compose.MediaItemModel

import kotlinx.coroutines.CoroutineScope

// Effect body: stores the new ui model and rebuilds the media item only when the selected program changed
internal class MobileCatchupPlayerScreenSyncBlock(
    private val uiModel: CatchupPlayerUiState.Content,
    private val context: Context,
    private val uiState: MutableState<CatchupPlayerUiState.Content>,
    private val playerMediaItemModel: MutableState<MediaItemModel>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        uiState.value = uiModel
        // Comparing ids means a model update that keeps the same selected program, such as a
        // changed program list, leaves the current media item untouched.
        if (playerMediaItemModel.value.id != uiModel.selectedProgram.id) {
            // The item is built from uiState.value, which already holds uiModel after the previous
            // step.
            playerMediaItemModel.value = CoilLoader.formMediaItemModel(uiState.value, context)
        }
    }
}
