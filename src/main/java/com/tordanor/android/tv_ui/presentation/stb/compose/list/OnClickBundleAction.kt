/*
 * Wraps a bundle click as a no-argument function; each call sends a CheckPaymentStateAction
 * carrying the given bundle item, which may be null, to the callback.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.bundles.BundleItem

class OnClickBundleAction(
    private val onActionFunc: (CommonAction) -> Unit,
    private val bundleItem: BundleItem?,
) : () -> Unit {

    override fun invoke() {
        onActionFunc(
            CommonAction.CheckPaymentStateAction(
                bundleItem = bundleItem,
            ),
        )
    }
}
