/*
 * Decides whether focusing an entity in a row should show a preview. Only bundle and banner rows
 * can qualify. A bundle item with no purchase info qualifies, a banner entity qualifies when it
 * has no link but has both a content type and content, and anything else gives false.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.media.BannersContentEntity

internal object StbMainScreenVerticalGridFocusPreviewEnable : (CommonRowsDataModel?, BaseIdEntity?) -> Boolean {
    override fun invoke(item: CommonRowsDataModel?, entity: BaseIdEntity?): Boolean {
        val type = item?.type
        return if (type is SourceDataType.ChannelsBundleType ||
            type is SourceDataType.TvShowBundleType ||
            type is SourceDataType.MovieBundleType ||
            type is SourceDataType.BannerType
        ) {
            if (entity is BundleItem && entity.purchaseInfo == null) {
                true
            } else if (entity !is BannersContentEntity) {
                false
            } else {
                // Example: a banner with content and a content type but a non-null link returns
                // false.
                entity.link == null && entity.contentType != null && entity.content != null
            }
        } else {
            false
        }
    }
}
