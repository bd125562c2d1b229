/*
 * Holds one media item's time bounds, parent link, access flags and rewind settings as one
 * immutable value.
 */
package com.tordanor.android.base_core.domain.media_info

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.media.MediaStatisticsType

/**
 * Data class equality compares every constructor field; id and name implement BaseNameEntity, and
 * name may be null.
 */
data class BaseMediaObject(
    val startTime: TimeValue,
    val endTime: TimeValue,
    override val id: Int,
    override val name: String?,
    val isLocked: Boolean = false,
    val description: String?,
    val parentId: Int,
    val isPaidItem: Boolean,
    val rewindType: MediaStatisticsType,
    val minRewindValue: Long,
    val isRewindAvailable: Boolean,
    val isBlocked: Boolean,
    val isOnDemand: Boolean = false
) : BaseNameEntity
