/*
 * Shows a full-screen warning dialog for an StbSingleActivity before the screen saver starts, and
 * renders its content with the ScreenSaverDialog composable. The composable gets two actions.
 * Exiting dismisses the dialog and runs cancelAction. Showing asks the activity to start the
 * screen saver activity. Cancelling with Back, or releasing Enter or the D-pad center key, also
 * ends in cancelAction.
 */
package com.tordanor.android.ui_stb.mainframe.screensaver

import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManager
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.thundernettvgo.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private const val LOG_TAG = "ScreenSaver"
internal class ScreenSaverWarningDialog(
    activity: StbSingleActivity,
    private val cancelAction: () -> Unit
) : ComponentDialog(activity) {
    private val startScreenSaverActivity: () -> Unit = { activity.startScreenSaverActivity() }

    /**
     * dismiss() does not fire the cancel listener, so cancelAction runs once per close, not twice.
     */
    private val closeDialog = {
        SPlog.d(LOG_TAG, " closeDialog ")
        dismiss()
        cancelAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_screensaver_warning)
        val keyEventsManager = LocalKeyEventsManager(CoroutineScope(Dispatchers.Main))

        findViewById<ComposeView>(R.id.compose_view)!!.apply {
            // Disposes the composition when the dialog's own view-tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ScreenSaverDialog(
                    keyEventsManager,
                    exitDialog = { closeDialog() },
                    showScreenSaver = { startScreenSaverActivity() },
                )
            }
        }
        (getWindow())?.setLayout(MATCH_PARENT, MATCH_PARENT)
        (setOnCancelListener { cancelAction() })
        (SPlog.d(LOG_TAG, " showScreenSaverWarningDialog onCreate "))
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Releasing a confirm key closes the dialog and consumes the event. Other keys go to the
        // default dialog handling, where Back cancels the dialog and so triggers cancelAction.
        return if (event.keyCode == KeyEvent.KEYCODE_ENTER
            || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        ) {
            closeDialog()
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
