/*
 * Holds one programme guide entry, with start and stop as both text and milliseconds, plus a
 * record status that can be reassigned.
 */
package com.tordanor.android.base_core.domain.tv_core.epg

import com.tordanor.android.base_core.domain.InternalRecordStatus

/**
 * Reassigning recordStatus changes equals and hashCode, because a data class compares every
 * constructor property.
 */
data class BaseEpgProgramme constructor(
        val stop: String,
        val start: String,
        override val startMillis: Long,
        override val stopMillis: Long,
        override val description: String,
        override val title: String,
        override val subtitle: String? = null,
        override val date: String? = null,
        override val icon: String? = null,
        override val rating: String? = null,
        override val episode: String? = null,
        override val categories: List<String>? = null,
        var recordStatus: InternalRecordStatus
) : EpgProgramme
