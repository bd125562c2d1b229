/*
 * Three composables that each draw a single card of a mobile TV row inside a Box carrying the
 * caller's modifier. Each one checks the runtime type of the entity it receives and draws its card
 * only when the type matches. An entity of any other type leaves an empty Box that still takes up
 * the space of the modifier.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCardFeatured

/** A card of the featured channels row. */
@Composable
fun FeaturedStarHeader(item: BaseNameEntity, modifier: Modifier) {
    // The featured card is drawn only when the item is a ChannelItem.
    Box(modifier) { if (item is ChannelItem) MobileChannelCardFeatured(item) }
}

/** A card of a channel bundles row. */
@Composable
fun BundlesHeader(item: BaseNameEntity, modifier: Modifier) {
    // The bundle card is drawn only when the item is a BundleItem, with 0 passed as its second
    // argument.
    Box(modifier) { if (item is BundleItem) MobileBundleCard(item, 0) }
}

/** A card of any other channels row. */
@Composable
fun CommonRowHeader(item: BaseNameEntity, modifier: Modifier) {
    // The plain channel card is drawn only when the item is a ChannelItem.
    Box(modifier) { if (item is ChannelItem) MobileChannelCard(item) }
}
