/*
 * A banner list response with optional auto-scroll settings; the list can be reassigned.
 */
package com.tordanor.android.base_core.domain.media

data class BannersNetResult(
    val autoScrollEnabled: Boolean?,
    val autoScrollIn: Int?,
    var bannersList: List<BannersContentEntity>
)
