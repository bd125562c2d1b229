package com.tordanor.android.utils

import android.util.Log
import com.tordanor.android.base_core.qa.SPToast

/**
 * The debug toast sink: without a screen of its own it writes the texts to the log.
 */
class SPToastImpl : SPToast {
    override fun sendDebugLongTimeToast(text: String) {
        Log.i("SPToast", text)
    }

    override fun sendDebugShortTimeToast(text: String) {
        Log.d("SPToast", text)
    }
}
