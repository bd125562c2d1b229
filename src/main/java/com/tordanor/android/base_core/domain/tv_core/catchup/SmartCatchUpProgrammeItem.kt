/*
 * Pairs an optional catch-up programme with an optional EPG programme under one date and sort key.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.tv_core.epg.EpgProgramme

/**
 * Either programme field may be null, and nothing here requires one of them to be set.
 */
data class SmartCatchUpProgrammeItem constructor(
        val date: Long,
        val catchupProgramme: CatchupProgramme?,
        val epgProgramme: EpgProgramme?,
        val timeForSort: Long
)
