// Stand-in for Firebase Crashlytics (not served): keys, user id and reports go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recordException", throwable)
    }

    fun setCustomKey(key: String, value: String) {
        Log.d(TAG, "key $key = $value")
    }

    fun setUserId(id: String) {
        Log.d(TAG, "user id $id")
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val INSTANCE = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = INSTANCE
    }
}
