// Stand-in for NPAW core analytics (not served): holds the fast-data config and sends nothing.
package com.npaw.core

import com.npaw.core.consumers.nqs.fastdata.FastDataConfig

class CoreAnalytics {
    var fastDataConfig: FastDataConfig? = null
    val coreParams = Any()
}
