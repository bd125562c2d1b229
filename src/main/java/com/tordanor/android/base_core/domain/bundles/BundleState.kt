/*
 * Defines a sealed state whose only subtype, List, pairs a SourceDataType with a navigation item.
 */
package com.tordanor.android.base_core.domain.bundles

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType

sealed class BundleState(val navItem: NavigationItems, open val type: SourceDataType) {

    /**
     * List always passes NavigationItems.BUNDLE_LIST to the parent, so only its type varies.
     */
    data class List(
        override val type: SourceDataType
    ) : BundleState(NavigationItems.BUNDLE_LIST, type)
}
