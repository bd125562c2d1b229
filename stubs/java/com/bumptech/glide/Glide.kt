// Stand-in for Glide (not served): its disk cache folder under the app cache dir and an in-memory cache.
package com.bumptech.glide

import android.content.Context
import java.io.File

class Glide private constructor(private val diskCacheDir: File) {
    private val memoryCache = mutableMapOf<Any, Any>()

    /** Must be called off the main thread. */
    fun clearDiskCache() {
        diskCacheDir.deleteRecursively()
    }

    /** Must be called on the main thread. */
    fun clearMemory() {
        memoryCache.clear()
    }

    companion object {
        @Volatile
        private var glide: Glide? = null

        @JvmStatic
        fun get(context: Context): Glide = glide ?: synchronized(this) {
            glide ?: Glide(File(context.applicationContext.cacheDir, "image_manager_disk_cache")).also { glide = it }
        }
    }
}
