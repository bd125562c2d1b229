package com.tordanor.android.base_core.domain.media

/** The banner type that a banner's contentType names (the same names as the backend's types), null for any other. */
fun String?.getBannerTypeByName(): BannersType? = BannersType.entries.firstOrNull { it.name == this }
