/*
 * Returns true for every row except the featured movies, featured TV and featured TV show rows.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem

internal object StbMainScreenVerticalGridHideOther : (CommonRowsDataModel?) -> Boolean {
    override fun invoke(item: CommonRowsDataModel?): Boolean {
        val first: BaseNameEntity? = item?.children?.firstOrNull()
        if (first is ChannelItem && AppConfigProvider.config.isChannelPreviewEnable) {
        }
        val type = item?.type
        // A null row has a null type, which equals none of the three featured types, so it returns
        // true. A row of any other type also returns true.
        return SourceDataType.FeaturedMoviesType != type &&
            SourceDataType.FeaturedTvType != type &&
            SourceDataType.FeaturedTvShowType != type
    }
}
