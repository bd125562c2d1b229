/*
 * Shows a bundle item through MobileBundleCard, always passing 0 as the second argument.
 */
package com.tordanor.android.base_ui.bundles.mobile

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.bundles.BundleItem

@Composable
fun MobileBundleCardItem(item: BundleItem, isScrolling: () -> Unit) {
    MobileBundleCard(item, 0)
}
