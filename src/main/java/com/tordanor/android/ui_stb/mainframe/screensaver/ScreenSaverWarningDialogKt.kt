/*
 * Performs one tick of the warning countdown: it requests focus, then either closes the dialog and
 * starts the screen saver once the remaining value is zero or less, or waits one second and
 * subtracts 1000 ms.
 */
package com.tordanor.android.ui_stb.mainframe.screensaver

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.qa.SPlog
import kotlinx.coroutines.delay

private const val LOG_TAG = "ScreenSaver"
internal suspend fun warningCountdown(
    focusRequester: FocusRequester,
    exitDialog: () -> Unit,
    showScreenSaver: () -> Unit,
    warningTimeElapsed: MutableState<Long>,
) {
    focusRequester.requestFocus()
    // A value of 3000 takes three ticks to reach 0 and acts on the fourth.
    if (warningTimeElapsed.value <= 0) {
        SPlog.d(LOG_TAG, " showScreenSaverWarningDialog showScreenSaver ")
        exitDialog()
        showScreenSaver()
    } else {
        delay(1_000L)
        warningTimeElapsed.value -= 1_000L
    }
}
