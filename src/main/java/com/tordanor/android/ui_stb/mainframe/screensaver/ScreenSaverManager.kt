/*
 * Connects a screen saver view, which must also be an Activity, to the bound timing service and
 * passes on its show requests. planScreenSaver binds the service, creating it if needed. If a
 * binder is already held, it also asks the service to schedule the next check. onServiceConnected
 * stores the service, hands it anyEventListener and registers the observer. When the service
 * reports idle time, the observer shows the screen saver if the view allows it, and a non-null
 * cancel callback from the view starts planning again. cancelScreenSaver drops the observer and
 * listener, and unbinds only when the last bind succeeded.
 */
package com.tordanor.android.ui_stb.mainframe.screensaver

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.qa.SPlog

private const val LOG_TAG = "ScreenSaverManager"

/**
 * Every bind, unbind and log call casts screenSaverView to Activity, so an implementation that is
 * not an Activity fails with a ClassCastException.
 */
class ScreenSaverManager(val screenSaverView: ScreenSaverView) {

    /**
     * Holds the result of the last bindService call; unbindService is called only while it is
     * true.
     */
    private var ifBindStarted = false
    private var screenSaverTimeObservable: ScreenSaverTimeObservable? = null

    private val warningDialogCancelAction: () -> Unit = {
        planScreenSaver()
    }

    /**
     * The service calls this when idle time is exceeded. Only a non-null argument to the view's
     * callback leads to a new planScreenSaver; with null, no further check is scheduled from here.
     */
    private val screenSaverTimeCheckObserver = ScreenSaverTimeCheckObserver {
        if (screenSaverView.canShowScreenSaver()) {
            screenSaverView.showScreenSaver { cancelAction ->
                cancelAction?.let { cancelAction -> this@ScreenSaverManager.warningDialogCancelAction.invoke() }
            }
        }
    }

    var anyEventListener: AnyEventListener? = null

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            SPlog.d(LOG_TAG, "onServiceConnected")
            // The cast works because the service runs in this process and returns its own binder
            // type.
            screenSaverTimeObservable = (binder as ScreenSaverTimeCheckingService.ScreenSaverManagerBinder).serviceInstance
            // The listener is handed over only at connection time, so a value assigned to
            // anyEventListener later reaches the service only on the next connection.
            screenSaverTimeObservable?.anyActionListener = anyEventListener
            screenSaverTimeObservable?.addScreenSaverTimeCheckObserver(screenSaverTimeCheckObserver)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            SPlog.d(LOG_TAG, "onServiceDisconnected")
            screenSaverTimeObservable?.removeScreenSaverTimeCheckObserver(screenSaverTimeCheckObserver)
            screenSaverTimeObservable = null
        }
    }

    fun planScreenSaver() {
        SPlog.d(LOG_TAG, "planScreenSaver()")
        if (!AppConfigProvider.getConfig().isScreensaverEnable) {
            return
        }
        val bindIntent = Intent(screenSaverView as Activity, ScreenSaverTimeCheckingService::class.java)
        ifBindStarted = (screenSaverView as Activity).bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        // This is null on the first call because binding completes asynchronously; in that case
        // the service's own onCreate posts the first check.
        screenSaverTimeObservable?.planScreenSaver()
        SPlog.d(LOG_TAG, "planScreenSaver() BaseActivity instance ${(screenSaverView as Activity).localClassName}")
    }

    fun cancelScreenSaver() {
        if (!AppConfigProvider.getConfig().isScreensaverEnable) {
            return
        }
        clearScreenSaverCommunicationItems()
        if (ifBindStarted) {
            (screenSaverView as Activity).unbindService(serviceConnection)
            ifBindStarted = false
        }
        SPlog.d(LOG_TAG, "cancelScreenSaver() BaseActivity instance ${(screenSaverView as Activity).localClassName}")
    }

    private fun clearScreenSaverCommunicationItems() {
        screenSaverTimeObservable?.removeScreenSaverTimeCheckObserver(screenSaverTimeCheckObserver)
        screenSaverTimeObservable = null
        // Because the listener is cleared, it must be set again before the next connection, or the
        // service will forward events to nobody.
        anyEventListener = null
    }
}
