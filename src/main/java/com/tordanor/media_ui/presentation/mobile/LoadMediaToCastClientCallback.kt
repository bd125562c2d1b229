/*
 * A one-shot callback: the first status update from the remote media client opens the extended
 * cast activity, whose class comes from the application's system provider.
 */
package com.tordanor.media_ui.presentation.mobile

import android.content.Intent

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.tordanor.android.base_ui.di.AppTordanor

internal class LoadMediaToCastClientCallback(
    private val owner: MobileBasePipPlayerFragment<*>,
    private val client: RemoteMediaClient,
) : RemoteMediaClient.Callback() {

    override fun onStatusUpdated() {
        owner.startActivity(
            Intent(
                owner.context,
                (owner.context?.applicationContext as AppTordanor).systemProvider.getExtendedCastActivityClassName()
            )
        )
        // Unregistering makes this fire once; left registered, each later status update would
        // start the activity again.
        client.unregisterCallback(this)
    }
}
