/*
 * Pairs a BundleModel with an Event so both travel as one value.
 */
package com.tordanor.android.base_core.domain.bundles

import com.tordanor.android.base_core.domain.Event

data class BundleModelValue(
    val model: BundleModel,
    val event: Event,
)
