/*
 * Request body carrying stoppedTime, the point where on-demand playback stopped.
 */
package com.tordanor.android.data_net.vods

data class VodContinueWatchingRequestBody(
    val stoppedTime: Int
)
