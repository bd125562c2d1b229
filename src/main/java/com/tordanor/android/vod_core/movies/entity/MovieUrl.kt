package com.tordanor.android.vod_core.movies.entity

import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.media.MediaStatisticsType

/** A movie's (or its trailer's) play URL; a geo-blocked movie gets one with no URL and the error code. */
data class MovieUrl(
    override val playbackUrl: String? = null,
    val movieId: Int,
    override val drm: DrmList? = null,
    override val statisticsType: MediaStatisticsType = MediaStatisticsType.VOD,
    override val errorCode: InternalErrorResult? = null,
) : MediaUrl {
    override val id: Int
        get() = movieId
}
