/*
 * On every status update from the remote media client, refreshes the cast status name on the owner
 * fragment's control drawer, doing nothing while the drawer is null.
 */
package com.tordanor.media_ui.presentation.mobile

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastRemoteStatusCallback(private val owner: MobileBasePipPlayerFragment<*>) :
    RemoteMediaClient.Callback() {

    override fun onStatusUpdated() {
        super.onStatusUpdated()
        owner.mediaControlDrawer?.let {
            owner.getRouter()
            it.setupCastStatusName()
        }
    }
}
