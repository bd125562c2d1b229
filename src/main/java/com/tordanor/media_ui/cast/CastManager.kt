/*
 * Holds process-wide Cast state in one object. It keeps a single-thread executor and one shared
 * listener and one shared callback instance. The nullable context, session manager, session and
 * view model fields are filled in later.
 */
package com.tordanor.media_ui.cast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CastManager {

    val castExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val sessionListener = CastSessionListener()
    val castStatusCallback = CastStatusCallback()

    var castContext: CastContext? = null
    var mSessionManager: SessionManager? = null
    var castSession: CastSession? = null

    var castViewModel: CastViewModel? = null
}
