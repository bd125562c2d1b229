/*
 * Refreshes the same EPG text on a timer, so the time left keeps counting down between
 * mediaInfoState emissions. launchUpdates is an extension on CoroutineScope, so it can only be
 * called with a scope as receiver.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.launchPeriodicAsync

import kotlin.reflect.KFunction0

import kotlinx.coroutines.CoroutineScope

class StbTvPlayerInfoEpgDataPeriodicLauncher(
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    private val context: Context,
    private val stringValue: MutableState<String?>
) {

    // Refreshes the remaining time text once a minute
    fun CoroutineScope.launchUpdates() {
        // One updater is built per launch and reused by every tick.
        val updater = StbTvPlayerInfoEpgDataPeriodicUpdater(mediaInfoEngine, context, stringValue)
        launchPeriodicAsync(
            60000L,
            { updater() },
            0L
        )
    }
}
