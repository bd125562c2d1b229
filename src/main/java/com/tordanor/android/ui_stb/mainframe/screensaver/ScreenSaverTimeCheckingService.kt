/*
 * Runs in-process as a bound service that tracks user inactivity and tells registered observers
 * when the screen saver should appear. Each planScreenSaver derives the delay from the configured
 * minutes and posts checkLatestActionTime on the main looper. That check merges the in-memory last
 * action time with the persisted one, then either notifies every observer or schedules itself
 * again. anyEventUpdate refreshes the in-memory time and forwards the event to anyActionListener,
 * which the binding client sets. The latest time is saved through the system provider on unbind
 * and on destroy.
 */
package com.tordanor.android.ui_stb.mainframe.screensaver

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.di.AppTordanor
import java.util.LinkedList

private const val LOG_TAG = "ScreenSaverTimeService"

class ScreenSaverTimeCheckingService : Service(), ScreenSaverTimeObservable, AnyEventListener {

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Observers are called on the main thread. Because a LinkedList allows duplicates, adding the
     * same observer twice notifies it twice, and one remove drops only one copy.
     */
    private val screenSaverTimeCheckObservers: LinkedList<ScreenSaverTimeCheckObserver> = LinkedList()
    private var screenSaverDelay: Long = 0
    var latestActionTime: Long = 0L

    override var anyActionListener: AnyEventListener? = null

    /**
     * Gives a client in the same process direct access to the service instance.
     */
    class ScreenSaverManagerBinder(val serviceInstance: ScreenSaverTimeCheckingService) : Binder()

    override fun onBind(intent: Intent): IBinder? {
        SPlog.d(LOG_TAG, "for BaseActivity onBind")
        return ScreenSaverManagerBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        SPlog.d(LOG_TAG, "for BaseActivity onCreate()")
        planScreenSaver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes all pending checks that this service posted on the main-looper handler.
        handler.removeCallbacks(checkLatestActionTime)
        (application as AppTordanor).systemProvider.saveLatestActionTime(applicationContext)
        SPlog.d(LOG_TAG, "for BaseActivity onDestroy()")
    }

    override fun onRebind(intent: Intent) {
        SPlog.d(LOG_TAG, "for BaseActivity onRebind")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        SPlog.d(LOG_TAG, "for BaseActivity onUnbind")
        (application as AppTordanor).systemProvider.saveLatestActionTime(applicationContext)
        return super.onUnbind(intent)
    }

    override fun addScreenSaverTimeCheckObserver(observer: ScreenSaverTimeCheckObserver) {
        screenSaverTimeCheckObservers.add(observer)
    }

    override fun removeScreenSaverTimeCheckObserver(screenSaverTimeCheckObserver: ScreenSaverTimeCheckObserver) {
        screenSaverTimeCheckObservers.remove(screenSaverTimeCheckObserver)
    }

    private val checkLatestActionTime = Runnable {
        SPlog.d(LOG_TAG, "postDelayed2")
        var isActionTimeValid = false
        val needToShowScreenSaver: Boolean
        // The merge below takes the persisted time when it is newer, pulls a time in the future
        // back to now, and otherwise keeps the in-memory value.
        val currentTime = System.currentTimeMillis()
        (application as AppTordanor).systemProvider.getLatestActionTime(applicationContext).let { timeFromSP ->
            latestActionTime = if (latestActionTime < timeFromSP) {
                timeFromSP
            } else if (latestActionTime >= currentTime) {
                currentTime
            } else {
                latestActionTime
            }
            // Example: with a 240000 ms delay, a last action 100000 ms ago is still valid and a
            // full new delay is posted; a last action 250000 ms ago notifies every observer.
            isActionTimeValid = currentTime - latestActionTime < screenSaverDelay
            needToShowScreenSaver = !isActionTimeValid
        }
        // After observers are notified, nothing here posts another check; the next one depends on
        // a later planScreenSaver call.
        if (needToShowScreenSaver) {
            for (obs in screenSaverTimeCheckObservers) {
                obs.notifyToShowScreenSaver()
            }
        } else {
            planScreenSaver()
        }
    }

    override fun anyEventUpdate(message: String) {
        latestActionTime = System.currentTimeMillis()
        anyActionListener?.anyEventUpdate(message)
    }

    override fun planScreenSaver() {
        (application as AppTordanor).systemProvider.apply {
            // The delay is one minute less than the configured minutes: 5 gives 4 × 60000 = 240000
            // ms. A setting of 1 gives 0, so the check runs on the next loop pass and finds the
            // user idle.
            screenSaverDelay = getScreenSaverTime(applicationContext) * 1000L * 60 - 60_000L
            getLatestActionTime(applicationContext).let { StoredLatestActionTime ->
                latestActionTime = latestActionTime.let { previousTime ->
                    if (previousTime < StoredLatestActionTime) {
                        StoredLatestActionTime
                    } else {
                        previousTime
                    }
                }
            }
        }
        SPlog.d(LOG_TAG, "postDelayed")
        // postDelayed does not remove earlier posts of the same Runnable, so each call adds
        // another pending check.
        handler.postDelayed(checkLatestActionTime, screenSaverDelay)
    }
}
