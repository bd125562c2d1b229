package com.tordanor.android.data_net.base.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.base_core.domain.DrmList

/** A play URL and the DRM data that goes with it. */
data class UrlResponse(
    @SerializedName("playbackUrl") val playbackUrl: String? = null,
    @SerializedName("drm") val drm: DrmList? = null
)
