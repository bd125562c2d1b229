package com.tordanor.media_core

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Sets up the Marlin DRM library. Its vendor SDK is not part of this build, so the library stays
 * unavailable and Marlin streams fail to decrypt, as on a device without it.
 */
class MarlinProvider(val context: Context) {
    var isLibraryReady = false
        private set

    fun initLibrary(scope: CoroutineScope) {
        Log.w("MarlinProvider", "Marlin DRM library is not available in this build")
        isLibraryReady = false
    }
}
