package com.tordanor.android.base_ui.compose.coil

import android.content.Context
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The app-wide record of image requests: the URLs already loaded, the order of the requests and
 * those still in progress. StartActivity clears it whenever it clears the image caches.
 */
object ImageRequestManager {
    lateinit var context: Context

    val loadedUrls: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val requestsOrder: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val requestsInProgress: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun init(context: Context) {
        this.context = context
    }
}
