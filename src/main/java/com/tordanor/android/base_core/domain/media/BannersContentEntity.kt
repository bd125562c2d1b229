/*
 * A banner entry that uses bannerBundleId as its id and takes its name from the wrapped content,
 * so the name is null when content is null.
 */
package com.tordanor.android.base_core.domain.media

import com.tordanor.android.base_core.domain.BaseNameEntity

data class BannersContentEntity(
    val bannerBundleId: Int,
    val sortOrder: Int,
    val contentType: String?,
    val resourceType: String?,
    val mobileBannerUrl: String?,
    val tabletBannerUrl: String?,
    val tvBannerUrl: String?,
    var content: BaseNameEntity?,
    val link: String?
) : BaseNameEntity {
    override val id: Int get() = bannerBundleId

    override val name: String? get() = content?.name
}
