package com.tordanor.android.ui_mobile

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Orders the main frame's start-up work: what resume() hands out completes once the main frame
 * has started, so work joined on it runs only after the start.
 */
internal object MainFrameScheduler {
    private val started = CompletableDeferred<Unit>()

    fun start() {
        started.complete(Unit)
    }

    fun resume(): Job = started
}
