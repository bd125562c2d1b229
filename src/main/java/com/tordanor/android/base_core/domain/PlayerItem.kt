package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.media.MediaStatisticsType

/**
 * One item handed to the player: what to play, what the statistics count it as, where it was opened
 * from, and whether it may play (blocked by ACL, paid content, PIN-locked).
 */
data class PlayerItem(
    val contentTitle: String?,
    val subName: String? = null,
    val contentOpenFrom: String = "",
    val mediaUrl: MediaUrl? = null,
    val mediaAnalyticId: Int? = null,
    val mediaStatisticsType: MediaStatisticsType,
    val isLive: Boolean = false,
    val isTrailer: Boolean = false,
    val startPosition: Long? = null,
    val offset: Long = 0L,
    val isRewind: Boolean = false,
    val isOldRewindType: Boolean = false,
    val isNeedTrickPlay: Boolean = false,
    val isLocked: Boolean = false,
    val isBlocked: Boolean = false,
    val isPaidContent: Boolean = false,
    val streamType: StreamType? = null,
    val isPreload: Boolean = false,
    val posterUrl: String? = null,
    val description: String? = null
) {
    /** The programme (sub) name as analytics reports it. */
    val contentProgram: String get() = subName.orEmpty()
}
