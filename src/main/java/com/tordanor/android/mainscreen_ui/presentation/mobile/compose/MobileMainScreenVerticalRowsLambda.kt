/*
 * Renders one mobile main-screen row item, choosing the card from the constructor id. Id 0 gives a
 * channel card, 1 a featured channel card and 2 a bundle card. Items of the wrong type, and any
 * other id, render nothing.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCardFeatured

/**
 * id selects the card kind and stays fixed for the instance's life.
 */
internal class MobileMainScreenVerticalRowsLambda(
    private val id: Int,
) {

    @Composable
    operator fun invoke(item: BaseNameEntity, index: Int) {
        when (id) {
            0 -> {
                if (item is ChannelItem) {
                    MobileChannelCard(item)
                }
            }

            1 -> {
                if (item is ChannelItem) {
                    MobileChannelCardFeatured(item)
                }
            }

            // Only the bundle card uses index; ids 0 and 1 ignore it.
            2 -> {
                if (item is BundleItem) {
                    MobileBundleCard(item, index)
                }
            }

            // 3 and 4 show no content
            else -> {}
        }
    }
}
