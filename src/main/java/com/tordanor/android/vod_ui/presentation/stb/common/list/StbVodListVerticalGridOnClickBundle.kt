/*
 * Wraps a bundle in a no-argument click handler that passes a CheckPaymentStateAction for that
 * bundle to onActionFunc, called as a one-argument function.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.list

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.bundles.BundleItem
import kotlin.reflect.KFunction

class StbVodListVerticalGridOnClickBundle(
    val onActionFunc: KFunction<*>,
    val bundle: BundleItem,
) : () -> Unit {
    override fun invoke() = (onActionFunc as ((CommonAction) -> Unit)).invoke(CommonAction.CheckPaymentStateAction(bundleItem = bundle))
}
