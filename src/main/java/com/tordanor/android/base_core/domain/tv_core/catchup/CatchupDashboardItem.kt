/*
 * Pairs a catchup programme with its channel and catchup id for one dashboard entry.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.BaseNameEntity

/**
 * The name defaults to the programme's name, read once at construction.
 */
data class CatchupDashboardItem(
    override val id: Int,
    var channel: CatchupChannel,
    val catchupId: Int,
    val programme: CatchupProgramme,
    override val name: String? = programme.name
) : BaseNameEntity
