/*
 * Singleton that owns one NPAW analytics session and a list of programme-name listeners.
 * startSession initialises the plugin provider with the account code, the stored activity and the
 * current options, then begins app analytics on "HomeScreen". The sessionStarted flag makes
 * repeated startSession calls do nothing until endSession destroys the provider.
 * setCurrentActivity has to run before startSession, or a null activity is passed.
 * onProgramNameChanged passes a name to every registered listener.
 */
package com.tordanor.android.base_core.utils.youbora

import android.annotation.SuppressLint
import android.app.Activity
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import com.tordanor.android.base_core.qa.SPlog

/**
 * The object keeps an Activity in a static field, and this annotation silences the lint warning
 * about that.
 */
@SuppressLint("StaticFieldLeak")
object YouboraConfigManager {
    private var activity: Activity? = null

    private var sessionStarted = false

    private var analyticsOption: AnalyticsOptions = AnalyticsOptions()

    interface OnProgramChanged {
        fun onProgramNameChanged(programmeName: String?)
    }

    private var listenersList: ArrayList<OnProgramChanged>? = ArrayList()

    init {
        analyticsOption = AnalyticsOptions()

    }

    /**
     * startSession hands over whichever options object is stored at that moment, so assigning a
     * new one later doesn't change what an already started session received.
     */
    var youboraOption: AnalyticsOptions
        get() {
            return analyticsOption
        }
        set(value) {
            analyticsOption = value
        }

    val isSessionStarted: Boolean
        get() {
            return sessionStarted
        }


    /**
     * contains uses equals, so adding the same listener twice stores it once.
     */
    fun addProgramNameListener(programNameListener: OnProgramChanged) {
        listenersList?.let {
            if (!it.contains(programNameListener)) {
                listenersList?.add(programNameListener)
            }
        }
    }

    fun cleanUpProgrammeNameListeners() {
        listenersList?.clear()
    }

    fun endSession() {
        SPlog.d("NPAW", "end_session")
        // Without a started session this only logs, so calling it twice is harmless.
        if (sessionStarted) {
            SPlog.d("NPAW", "end_session")
            NpawPluginProvider.destroy()
            sessionStarted = false
        }
    }

    /**
     * Listeners are called in insertion order, and the name is logged once per listener, with null
     * logged as an empty string.
     */
    fun onProgramNameChanged(programmeName: String?) {
        if (listenersList?.isNotEmpty() == true) {
            listenersList?.forEach {
                it.onProgramNameChanged(programmeName)
                SPlog.d("change_programm_name", programmeName ?: "")
            }
        }
    }

    fun removeProgramNameListener(programNameListener: OnProgramChanged) {
        listenersList?.remove(programNameListener)
    }

    fun setCurrentActivity(activity: Activity) {
        this.activity = activity
    }

    fun startSession(accountCode: String) {
        SPlog.d("NPAW", "start_session")
        if (sessionStarted.not()) {
            // activity is whatever setCurrentActivity last stored, and null if it was never
            // called.
            NpawPluginProvider.initialize(accountCode, activity, analyticsOption)
            // If getInstance returns null, begin is skipped but the session is still marked as
            // started.
            NpawPluginProvider.getInstance()?.appAnalytics?.begin("HomeScreen")
            sessionStarted = true
        }
    }
}
