package com.tordanor.android.data_net.banners

import com.google.gson.annotations.SerializedName

/** One banner group of the carousels reply: its banners and its auto-scroll setting. */
data class Banners(
    @SerializedName("bannerBundles") val bannerBundles: List<BannersContent> = emptyList(),
    @SerializedName("autoScrollEnabled") val autoScrollEnabled: Boolean = false,
    @SerializedName("autoScrollIn") val autoScrollIn: Int = 0
)
