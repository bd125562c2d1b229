/*
 * Holds three fixed composable item lambdas for the main TV rows. Each receives a list item and
 * its index, checks the item's concrete type and draws the matching card. Items of any other type
 * draw nothing.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import coil.util._Lifecycles
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import okio.Okio

internal object ComposableSingletons {
    // Item content of the main TV rows: featured channels, bundles and regular channels.
    object MobileTvMainRowScreenKt {
        /**
         * Featured-row item: draws MobileChannelCardFeatured for a ChannelItem and ignores the
         * index.
         */
        val lambda_1: ComposableLambda =
            composableLambdaInstance(
                1325186298, false,
                @Composable { item: BaseNameEntity, _: Int ->
                    if (item is ChannelItem) {
                        Okio.MobileChannelCardFeatured(item)
                    }
                })
        /**
         * Bundle-row item: draws MobileBundleCard for a BundleItem and is the only lambda here
         * that passes the index on.
         */
        val lambda_2: ComposableLambda =
            composableLambdaInstance(
                652390691, false,
                @Composable { item: BaseNameEntity, index: Int ->
                    if (item is BundleItem) {
                        _Lifecycles.MobileBundleCard(item, index)
                    }
                })
        /**
         * Regular channel-row item: draws MobileChannelCard for a ChannelItem.
         */
        val lambda_3: ComposableLambda =
            composableLambdaInstance(
                -1353425213, false,
                @Composable { item: BaseNameEntity, _: Int ->
                    if (item is ChannelItem) {
                        Okio.MobileChannelCard(item)
                    }
                })
    }
}
