/*
 * Catch-up entity keyed by BaseIdEntity's id; reassigning the var catchupChannel changes its
 * data-class equality.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.BaseIdEntity

data class Catchup(
    val scheduleType: CatchUpScheduleType,
    val sortOrder: Int?,
    var catchupChannel: CatchupChannel,
    val days: Int?,
    override val id: Int
) : BaseIdEntity
