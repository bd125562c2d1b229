/*
 * Defines the live TV screen's events as a sealed hierarchy under BaseEvent, so a `when` over
 * TvEvent can cover every case. Each subclass carries the data for one update: initial load with
 * paging keys and featured content, channel and category refreshes, catch-up programmes, player
 * mode, a toast message and picture-in-picture start. Of these events, only
 * RefreshScreenStateEvent reports a navigation item.
 */
package com.tordanor.android.base_core.domain.tv_core.live

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.vod.CategoryContentItem

sealed class TvEvent : BaseEvent() {
    /**
     * The getter is evaluated on every access. The `is` check smart-casts `this` so `navValue` can
     * be read, and every other subclass returns null.
     */
    override val navItem get() = if (this is RefreshScreenStateEvent) navValue else null

    data class StartEvent(
        val categories: List<TvCategory>,
        val channels: List<ChannelItem>?,
        val isNeedRestorePosition: Boolean,
        val pagingExpectedKeys: Map<String, String?>,
        val featuredContent: CategoryContentItem?,
    ) : TvEvent()

    data class RefreshScreenDataEvent(val channels: List<ChannelItem>, val category: TvCategory) : TvEvent()
    data class RefreshScreenStateEvent(val navValue: NavigationItems) : TvEvent()
    data class RefreshCatchUpProgrammesEvent(val catchupProgrammesList: List<SmartCatchUpProgrammeItem>) : TvEvent()
    data class RefreshChannelItemsFromOtherSourceTypeEvent(val data: List<ChannelItem>) : TvEvent()
    /**
     * Nullable, so handlers must accept a refresh that carries no category and channel pair.
     */
    data class RefreshSingleChannelEvent(val item: Pair<TvCategory?, ChannelItem>?) : TvEvent()
    /**
     * Both fields are nullable, so handlers must accept a selection with no channel, no player
     * item, or neither.
     */
    data class RefreshSelectChannel(val channelItem: ChannelItem?, val basicPlayerItem: PlayerItem?) : TvEvent()
    /**
     * Here the paging key is non-null, unlike the values in StartEvent's pagingExpectedKeys map.
     */
    data class RefreshSelectCategory(val newCategory: TvCategory, val expectedPagingKey: String) : TvEvent()
    data class RefreshPlayerModEvent(val mod: TvModel.PlayerModState) : TvEvent()
    data class ShowToastEvent(val message: String) : TvEvent()
    data class StartPipEvent(val channels: List<ChannelItem>?) : TvEvent()

}
