/*
 * Renders a main-screen card for a bundle entry by handing the item and its index to
 * MobileBundleCard.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.main

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleCard

internal object MobileMoviesMainScreenBundleCard {
    @Composable
    internal operator fun invoke(item: BaseNameEntity, index: Int) {
        // Any BaseNameEntity that is not a BundleItem emits no UI at all.
        if (item is BundleItem) {
            MobileBundleCard(item, index)
        }
    }
}
