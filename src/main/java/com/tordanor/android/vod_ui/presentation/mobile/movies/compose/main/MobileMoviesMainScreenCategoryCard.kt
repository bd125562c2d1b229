/*
 * Renders a main-screen category card whose background resource is chosen from the item's position
 * and whose label is the item's name.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.main

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.getCategoryBgId
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileCategoryCardNew

internal object MobileMoviesMainScreenCategoryCard {
    @Composable
    internal operator fun invoke(item: BaseNameEntity, index: Int) {
        // A null name is shown as an empty label, and the index is used only to pick the
        // background.
        MobileCategoryCardNew(bgResID = getCategoryBgId(index), name = item.name ?: "")
    }
}
