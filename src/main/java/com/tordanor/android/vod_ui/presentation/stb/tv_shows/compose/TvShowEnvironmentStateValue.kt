/*
 * Bundles a seasons-available flag with optional paging sources for seasons and episodes, both
 * null unless given.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose

import com.tordanor.android.base_core.paging.PagingSource

data class TvShowEnvironmentStateValue(
    val isSeasonsAvailable: Boolean,
    val seasons: PagingSource<*>? = null,
    val episodes: PagingSource<*>? = null,
)
