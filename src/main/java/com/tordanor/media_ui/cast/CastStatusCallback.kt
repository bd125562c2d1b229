/*
 * Logs status events from a Cast RemoteMediaClient and keeps no state. CastSessionListener
 * registers the one instance held by CastManager when a session starts.
 */
package com.tordanor.media_ui.cast

import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.tordanor.android.base_core.qa.SPlog

class CastStatusCallback : RemoteMediaClient.Callback() {
    private val TAG = "SetplCastStatusCallback"

    /**
     * Status updates are logged without calling super and without reading the new status.
     */
    override fun onStatusUpdated() {
        SPlog.d(TAG, "onStatusUpdated()")
    }

    override fun onMediaError(error: MediaError) {
        // super runs before logging, both here and in the other logging overrides that call it.
        super.onMediaError(error)
        SPlog.d(TAG, "onMediaError($error)")
    }

    /**
     * The preload and queue overrides only call super and log nothing.
     */
    override fun onPreloadStatusUpdated() {
        super.onPreloadStatusUpdated()
    }

    override fun onSendingRemoteMediaRequest() {
        super.onSendingRemoteMediaRequest()
        SPlog.d(TAG, "onSendingRemoteMediaRequest()")
    }

    override fun onAdBreakStatusUpdated() {
        super.onAdBreakStatusUpdated()
        SPlog.d(TAG, "onAdBreakStatusUpdated()")
    }

    override fun onMetadataUpdated() {
        super.onMetadataUpdated()
        SPlog.d(TAG, "onMetadataUpdated()")
    }

    override fun onQueueStatusUpdated() {
        super.onQueueStatusUpdated()
    }
}
