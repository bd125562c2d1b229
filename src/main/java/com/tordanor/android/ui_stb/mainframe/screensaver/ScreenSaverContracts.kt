package com.tordanor.android.ui_stb.mainframe.screensaver

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManager
import com.thundernettvgo.android.R

/** Told by the time-checking service when the idle delay has passed. */
fun interface ScreenSaverTimeCheckObserver {
    fun notifyToShowScreenSaver()
}

/** Told of every user action, so that the idle countdown starts again. */
interface AnyEventListener {
    fun anyEventUpdate(message: String)
}

/** The time-checking service as the screensaver manager sees it. */
interface ScreenSaverTimeObservable {
    var anyActionListener: AnyEventListener?
    fun addScreenSaverTimeCheckObserver(observer: ScreenSaverTimeCheckObserver)
    fun removeScreenSaverTimeCheckObserver(screenSaverTimeCheckObserver: ScreenSaverTimeCheckObserver)
    fun planScreenSaver()
}

/**
 * An activity that shows the screensaver: first the warning dialog, whose closing hands its cancel
 * action to onClosed (the manager then plans the next countdown).
 */
interface ScreenSaverView {
    fun canShowScreenSaver(): Boolean = (this as Activity).hasWindowFocus()

    fun showScreenSaver(onClosed: ((() -> Unit)?) -> Unit) {
        val activity = this as com.tordanor.android.ui_stb.mainframe.StbSingleActivity
        lateinit var cancelAction: () -> Unit
        cancelAction = { onClosed(cancelAction) }
        ScreenSaverWarningDialog(activity, cancelAction).show()
    }
}

fun Activity.startScreenSaverActivity() {
    startActivity(Intent(this, ScreenSaverActivity::class.java))
}

/**
 * The warning: a ten-second countdown; OK closes it, its end starts the screensaver.
 */
@Composable
internal fun ScreenSaverDialog(
    keyEventsManager: LocalKeyEventsManager,
    exitDialog: () -> Unit,
    showScreenSaver: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val warningTimeElapsed = remember { mutableStateOf(10_000L) }
    LaunchedEffect(warningTimeElapsed.value) {
        warningCountdown(focusRequester, exitDialog, showScreenSaver, warningTimeElapsed)
    }
    Box(Modifier.fillMaxSize().focusRequester(focusRequester).focusable(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.screensaver_stand_by_mode) + " " + warningTimeElapsed.value / 1000, color = Color.White)
            Text(stringResource(R.string.screensaver_press_ok_button_to_resume), color = Color.White)
        }
    }
}
