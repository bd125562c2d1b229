/*
 * Three static helpers, all named m and told apart by their parameter types, each make one
 * platform call: a picture-in-picture app-op check for a uid and package, a foreground start for
 * the media service, and turning on TLS session tickets for a socket.
 */
package com.tordanor.android

import android.app.AppOpsManager
import android.app.Notification
import android.content.pm.ServiceInfo
import android.net.ssl.SSLSockets
import com.tordanor.media_ui.service.TordanorMediaService
import javax.net.ssl.SSLSocket

/* synthetic */ abstract class AppConfigImplExternalSyntheticApiModelOutline0 {
    companion object {
        /* synthetic */ @JvmStatic
        fun m(
            manager: AppOpsManager,
            uid: Int,
            packageName: String
        ): Int {
            return manager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, uid, packageName)
        }

        /* synthetic */ @JvmStatic
        fun m(
            service: TordanorMediaService,
            notification: Notification
        ) {
            // Promotes the service to the foreground with the given notification; the type
            // constant tells the platform to use the service types declared in the manifest.
            service.startForeground(2334, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
        }

        /* synthetic */ @JvmStatic
        fun m(socket: SSLSocket) {
            SSLSockets.setUseSessionTickets(socket, true)
        }
    }
}
