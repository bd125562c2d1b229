package com.tordanor.android.data_net.banners

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.banners.entity.BannerContentItemResponse

/** One banner: its images per device, what it opens (contentType, content or link) and its place. */
data class BannersContent(
    @SerializedName("bannerBundleId") val bannerBundleId: Int = 0,
    @SerializedName("sortOrder") val sortOrder: Int = 0,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("resourceType") val resourceType: String? = null,
    @SerializedName("mobileBannerUrl") val mobileBannerUrl: String? = null,
    @SerializedName("tabletBannerUrl") val tabletBannerUrl: String? = null,
    @SerializedName("tvBannerUrl") val tvBannerUrl: String? = null,
    @SerializedName("content") val content: BannerContentItemResponse? = null,
    @SerializedName("link") val link: String? = null
)
