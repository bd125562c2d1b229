package com.tordanor.media_ui.presentation.mobile

import android.content.Context
import com.google.android.gms.cast.framework.CastSession
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.media_ui.cast.CastManager

/** The running cast session, when cast is on and the app's session manager has one. */
fun getCurrentCastSession(context: Context?, systemProvider: SystemProvider): CastSession? =
    if (context != null && systemProvider.isChromeCastOn()) CastManager.mSessionManager?.currentCastSession else null
