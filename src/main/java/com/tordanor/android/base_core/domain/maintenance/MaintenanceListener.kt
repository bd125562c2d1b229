package com.tordanor.android.base_core.domain.maintenance

import com.tordanor.android.base_core.domain.DataResult

/**
 * Each callback is a suspend function, so implementers may suspend in it.
 */
interface MaintenanceListener {
    suspend fun onStart()
    suspend fun onFailed(dataResult: DataResult<out Any?>)
    suspend fun onFinished(errorAfterStart: Boolean)
}
