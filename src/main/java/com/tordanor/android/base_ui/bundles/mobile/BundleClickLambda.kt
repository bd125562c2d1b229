/*
 * Turns a function reference into a bundle click handler that casts it to an Action callback and
 * sends CheckPaymentStateAction carrying the clicked item.
 */
package com.tordanor.android.base_ui.bundles.mobile

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.bundles.BundleItem
import kotlin.reflect.KFunction

class BundleClickLambda(private val onAction: KFunction<Unit>) : (BundleItem) -> Unit {
    override fun invoke(item: BundleItem) {
        (onAction as (Action) -> Unit).invoke(CommonAction.CheckPaymentStateAction(bundleItem = item))
    }
}
