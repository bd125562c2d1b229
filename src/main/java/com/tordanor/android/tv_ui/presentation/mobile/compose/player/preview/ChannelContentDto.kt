/*
 * Bundles one channel's catch-up schedule view as immutable collections: the dates, the chosen
 * one, lock and loading flags, and programme lists keyed by Long.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentList

data class ChannelContentDto(
    val dates: PersistentList<Long>,
    val selectedDate: Long,
    val isLocked: Boolean,
    val programsMap: ImmutableMap<Long, List<SmartCatchUpProgrammeItem>>,
    val channelId: Int,
    val isLoading: Boolean,
)
