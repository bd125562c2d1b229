// Stand-in for the NPAW analytics log category (not served).
package com.npaw.analytics.utils

import com.npaw.shared.extensions.Log as SharedLog

object Log {
    val SharedLog.Analytics: SharedLog.Category get() = SharedLog.Category("NPAW-Analytics")
}
