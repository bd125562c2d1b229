/*
 * Holds a named catch-up programme with its time bounds and a record status that can be reassigned
 * after construction.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.InternalRecordStatus

/**
 * Positional calls pass endSec before startSec.
 */
data class CatchupProgramme constructor(
        var internalRecordStatus: InternalRecordStatus,
        val endSec: Long,
        val startSec: Long,
        override val name: String? = null,
        override val id: Int
) : BaseNameEntity
