/*
 * Wraps a single EPG text refresh as a callable tick. Each call builds a fresh updater, so the
 * engine is read again every time.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine

import kotlin.reflect.KFunction0

class StbTvPlayerInfoEpgDataPeriodicUpdater(
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    private val context: Context,
    private val stringValue: MutableState<String?>
) {
    operator fun invoke() {
        StbTvPlayerInfoEpgDataUpdater(mediaInfoEngine, context, stringValue).update()
    }
}
