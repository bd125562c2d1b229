/*
 * Starts a Deferred that waits initialDelay, then runs action every repeatMillis until cancelled,
 * or runs it once if repeatMillis is not positive.
 */
package com.tordanor.android.base_core.domain.media_info

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

fun CoroutineScope.launchPeriodicAsync(
    repeatMillis: Long,
    action: suspend () -> Unit,
    initialDelay: Long
) = async {
    delay(initialDelay)
    // A repeatMillis of 0 or less gives a single run.
    if (repeatMillis > 0) {
        while (isActive) {
            action()
            // The wait starts after action returns, so a 200 ms action with repeatMillis 1000
            // repeats every 1200 ms.
            delay(repeatMillis)
        }
    } else {
        action()
    }
}

// Waits and repeats on the IO dispatcher; the action itself runs on the main dispatcher.
fun CoroutineScope.launchPeriodicAsyncWithDispatcherIO(
    repeatMillis: Long,
    action: suspend () -> Unit,
    initialDelay: Long
) = async {
    withContext(Dispatchers.IO) {
        delay(initialDelay)

        if (repeatMillis > 0) {
            while (isActive) {
                // The loop waits for action to finish on Main before the next delay.
                withContext(Dispatchers.Main) { action() }
                delay(repeatMillis)
            }
        } else {
            withContext(Dispatchers.Main) { action() }
        }
    }
}
