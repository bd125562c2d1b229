// Stand-in for the NPAW fast-data config (not served): where analytics would be sent.
package com.npaw.core.consumers.nqs.fastdata

data class FastDataConfig(val host: String?, val code: String?, val pingTime: Int)
