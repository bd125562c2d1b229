/*
 * Implements MediaUrl for catch-up playback: only playbackUrl and id must be passed, while drm and
 * errorCode default to null and statisticsType defaults to CATCHUP.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.media.MediaStatisticsType

class CatchUpUrl(
    override val playbackUrl: String?,
    override val id: Int,
    override val drm: DrmList? = null,
    override val statisticsType: MediaStatisticsType = MediaStatisticsType.CATCHUP,
    override val errorCode: InternalErrorResult? = null
) : MediaUrl
