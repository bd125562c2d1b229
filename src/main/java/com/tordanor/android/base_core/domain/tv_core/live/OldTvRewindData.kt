/*
 * Pairs a continue URL with a fromSec offset; either may be null.
 */
package com.tordanor.android.base_core.domain.tv_core.live

data class OldTvRewindData(
    val continueUrl: String?,
    val fromSec: Long?
)
