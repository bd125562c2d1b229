// Stand-in for the NPAW SDK's logger (not served): writes to android.util.Log.
package com.npaw.shared.extensions

object Log {
    class Category(private val tag: String) {
        fun debug(message: String) { android.util.Log.d(tag, message) }
        fun error(message: String) { android.util.Log.e(tag, message) }
    }
}
