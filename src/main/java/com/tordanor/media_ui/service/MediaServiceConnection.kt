package com.tordanor.media_ui.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Hands the bound media service's binder to the manager, and drops it when the service goes away.
 */
class MediaServiceConnection(private val manager: BackGroundServiceManager) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        manager.tordanorMediaServiceBinder = service as? TordanorMediaService.TordanorMediaServiceBinder
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        manager.tordanorMediaServiceBinder = null
    }
}
