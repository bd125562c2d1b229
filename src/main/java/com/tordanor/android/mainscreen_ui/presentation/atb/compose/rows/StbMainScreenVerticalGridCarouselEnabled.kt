/*
 * Packs three fixed predicates into one class and picks one by an integer kind through the
 * companion instances. The three are: whether a row is a banner row, a constant true, and whether
 * an entity is a banner that carries content.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.media.BannersContentEntity

internal class StbMainScreenVerticalGridCarouselEnabled private constructor(private val kind: Int) : (Any?) -> Boolean {
    /**
     * Kind 2, and any other kind, takes the else branch. A null value yields false, while a value
     * of the wrong type makes the cast throw.
     */
    override fun invoke(value: Any?): Boolean = when (kind) {
        0 -> (value as CommonRowsDataModel?)?.type is SourceDataType.BannerType
        1 -> true
        else -> {
            val item = value as BaseIdEntity?
            item is BannersContentEntity && item.content != null
        }
    }

    companion object {
        val isBanner = StbMainScreenVerticalGridCarouselEnabled(0)
        val alwaysTrue = StbMainScreenVerticalGridCarouselEnabled(1)
        val bannerWithContent = StbMainScreenVerticalGridCarouselEnabled(2)
    }
}
