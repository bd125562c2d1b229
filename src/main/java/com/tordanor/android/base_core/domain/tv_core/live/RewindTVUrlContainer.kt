/*
 * Describes a rewind stream as a MediaUrl, adding a continue URL and fromSec offset beside the
 * playback URL; errorCode defaults to null.
 */
package com.tordanor.android.base_core.domain.tv_core.live

import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.media.MediaStatisticsType

/**
 * Not a data class, so two containers are equal only when they are the same instance.
 */
class RewindTVUrlContainer(
    override val playbackUrl: String?,
    val continueUrl: String?,
    val fromSec: Long?,
    override val id: Int,
    override val drm: DrmList?,
    override val statisticsType: MediaStatisticsType = MediaStatisticsType.TV,
    override val errorCode: InternalErrorResult? = null,
) : MediaUrl
