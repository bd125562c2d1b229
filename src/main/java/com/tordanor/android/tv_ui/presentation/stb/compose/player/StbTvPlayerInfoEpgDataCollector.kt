/*
 * Keeps the EPG text in stringValue current by rerunning the updater whenever the engine's
 * mediaInfoState emits; collect suspends for as long as that flow keeps running.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine

import kotlin.reflect.KFunction0

import kotlinx.coroutines.flow.collectLatest

class StbTvPlayerInfoEpgDataCollector(
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    private val context: Context,
    private val stringValue: MutableState<String?>
) {

    suspend fun collect() {
        val updater = StbTvPlayerInfoEpgDataUpdater(mediaInfoEngine, context, stringValue)
        // collectLatest cancels the block for an older value when a newer one arrives, but update
        // does not suspend, so each run finishes.
        mediaInfoEngine.invoke().mediaInfoState.collectLatest {
            updater.update()
        }
    }
}
