// Stand-in for the NPAW balancer's log category (not served).
package com.npaw.balancer.utils.extensions

import com.npaw.shared.extensions.Log as SharedLog

object Log {
    val SharedLog.Balancer: SharedLog.Category get() = SharedLog.Category("NPAW-Balancer")
}
