package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.media.MediaStatisticsType

/** A playable address for one item: URL, DRM data, what the statistics count it as, and any error. */
interface MediaUrl {
    val playbackUrl: String?
    val id: Int
    val drm: DrmList?
    val statisticsType: MediaStatisticsType
    val errorCode: InternalErrorResult?
}
