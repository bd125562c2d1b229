/*
 * Closed set of BaseAction subtypes, so a when over BundleAction can be exhaustive.
 */
package com.tordanor.android.base_core.domain.bundles

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems

sealed class BundleAction : BaseAction() {

    object InitialAction : BundleAction()

    object BackAction : BundleAction()

    /**
     * Holds the chosen item, which may be null, with the Action and the from and to navigation
     * items.
     */
    data class SelectBundle(
        val bundleItem: BundleItem?,
        val action: Action,
        val to: NavigationItems,
        val from: NavigationItems,
    ) : BundleAction()

    data class UpdateModelAction(
        val selectedBundle: BundleItem?,
        val state: BundleState,
        val previousNavItem: NavigationItems?,
    ) : BundleAction()
}
