// Stand-in for the NPAW fast-data repository interface (not served).
package com.npaw.core.fastdata.repository

import com.npaw.core.consumers.nqs.fastdata.FastDataConfig

interface FastDataConfigRepository {
    fun getFastDataConfig(): FastDataConfig?
}
