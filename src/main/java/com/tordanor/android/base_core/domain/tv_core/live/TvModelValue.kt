/*
 * Bundles a TvModel with an Event into one immutable data-class value.
 */
package com.tordanor.android.base_core.domain.tv_core.live

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.tv_core.TvModel

data class TvModelValue(val model: TvModel, val event: Event)
