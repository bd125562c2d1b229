package com.tordanor.android.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/**
 * Device-kind helpers that the start path calls (TV box or phone, navigation method).
 */
object DrawableUtils {

    /** A TV box is a device in television UI mode or one that has the leanback feature. */
    @JvmStatic
    fun isDeviseTVBox(context: Context): Boolean {
        val uiModeType = context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        return uiModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /** The navigation method of the device configuration, by name. */
    @JvmStatic
    fun getNavigationMethodConfiguration(context: Context): String =
        when (context.resources.configuration.navigation) {
            Configuration.NAVIGATION_NONAV -> "NONAV"
            Configuration.NAVIGATION_DPAD -> "DPAD"
            Configuration.NAVIGATION_TRACKBALL -> "TRACKBALL"
            Configuration.NAVIGATION_WHEEL -> "WHEEL"
            else -> "UNDEFINED"
        }
}
