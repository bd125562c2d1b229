// Stand-in for the NPAW SDK's utilities (not served).
package com.npaw.core.util

import android.content.Context

class Utils {
    companion object {
        fun getApplicationName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
