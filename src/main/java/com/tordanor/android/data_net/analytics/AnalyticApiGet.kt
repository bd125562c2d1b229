/*
 * Declares one suspending call that takes an analytics event string.
 */
package com.tordanor.android.data_net.analytics

interface AnalyticApiGet {
    suspend fun sendEvent(event: String)
}
