/*
 * Sealed set of bundle events whose only subtype is the data-free StartEvent.
 */
package com.tordanor.android.base_core.domain.bundles

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.NavigationItems

sealed class BundleEvent : BaseEvent() {

    object StartEvent : BundleEvent()

    /**
     * Null here unless a subtype overrides it.
     */
    override val navItem: NavigationItems? get() = null
}
