/*
 * Callback for debug media events with an optional error code.
 */
package com.tordanor.android.base_core.qa

interface QADebugMediaEventListener {
    fun onDebugMediaEvent(event: String, errorCode: Int? = null)
}
