// Stand-in for Firebase Analytics (not served): properties go to the log while collection is on.
package com.google.firebase.analytics

import android.content.Context
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var enabled = true

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setUserProperty(name: String, value: String?) {
        if (enabled) Log.d(TAG, "user property $name = $value")
    }

    fun setUserId(id: String?) {
        if (enabled) Log.d(TAG, "user id $id")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val INSTANCE = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = INSTANCE
    }
}
