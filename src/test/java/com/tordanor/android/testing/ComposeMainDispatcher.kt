package com.tordanor.android.testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric empties the main looper between tests, and with it a frame or trampoline that Compose's main dispatcher
 * had posted; the dispatcher, which lives on for the whole run, would then wait for it forever and no later screen
 * would recompose. Call before showing a screen whose test needs recomposition.
 */
fun resetComposeMainDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (name in listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
}
