/*
 * Describes a live stream as a MediaUrl whose drm, error code, rewind data and parsed M3U8
 * manifest are all optional, with statistics defaulting to TV.
 */
package com.tordanor.android.base_core.domain.tv_core.live

import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.parser.m3u8.BaseM3U8Manifest

/**
 * Uses identity equality, and keeps its rewind fields nested in OldTvRewindData rather than flat
 * as in RewindTVUrlContainer.
 */
class TVUrl(
    override val playbackUrl: String?,
    override val id: Int,
    override val drm: DrmList? = null,
    override val statisticsType: MediaStatisticsType = MediaStatisticsType.TV,
    override val errorCode: InternalErrorResult? = null,
    val oldTvRewindData: OldTvRewindData? = null,
    val baseManifest: BaseM3U8Manifest? = null,
) : MediaUrl
