/*
 * Routes a click to an action chosen by classId as well as by the item's type, then passes it to
 * onClick with block, availability, name and price data. Ids 1 and 4 handle live events and their
 * see-all tile. Ids 2 and 5 build a partners product action for any item. Id 3 handles channels
 * and the live see-all tile, and any other id handles TV shows and VOD see-all tiles for My List.
 * Item types that a branch does not match are ignored.
 */
package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.LAST_ADDED_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.formSpecialCategoryForTvByType
import com.tordanor.android.base_core.domain.formSpecialCategoryForTvShowByType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt.formTvCategoryAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllAction
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formLiveEventsDetailsAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formLiveEventsSeeAllAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvPlayAction
import com.tordanor.android.my_list_core.MyListAction

/**
 * classId is fixed at construction, so one instance always takes the same branch.
 */
class TvShowItemClick(private val onClick: (Action, Boolean, Boolean, String?, List<PriceSettings>?) -> Unit, private val classId: Int) :
    Function2<BaseNameEntity, SourceDataType, Unit> {
    override fun invoke(item: BaseNameEntity, sourceDataType: SourceDataType) {
        when (classId) {
            1, 4 -> {
                if (item is LiveEvent) {
                    // Live-event actions are passed on directly rather than wrapped in a
                    // SelectAction, and use HOME as the back screen.
                    val action = formLiveEventsDetailsAction(liveEvent = item, NavigationItems.HOME, type = sourceDataType)
                    onClick.invoke(action, false, isContentAvailable(true, item.purchaseInfo), item.name, item.priceSettings)
                } else if (item is LiveEventsSeeAll) {
                    val action = formLiveEventsSeeAllAction(backScreenItem = NavigationItems.HOME, type = sourceDataType)
                    onClick.invoke(action, false, isContentAvailable(true, null), null, null)
                }
            }
            2, 5 -> {
                // Runs for every item type without checking it; the callback is told not blocked,
                // available, with an empty name.
                val action = MainScreenAction.InitPartnersProductAction(sourceDataType, item)
                onClick.invoke(action, false, true, "", null)
            }
            3 -> {
                if (item is ChannelItem) {
                    val action = formTvPlayAction(channelItem = item, NavigationItems.HOME, type = sourceDataType)
                    // The block flag, availability from the free flag and purchase info, and the
                    // prices all come from the wrapped channel.
                    onClick.invoke(action, item.channel.isBlockedByAcl, isContentAvailable(item.channel.free, item.channel.purchaseInfo), item.name, item.channel.priceSettings)
                } else if (item is LiveSeeAllItem) {
                    // A non-TvCategory result from the helper falls back to allTvCategory, and
                    // that category's name is sent as the item name.
                    val category = (formSpecialCategoryForTvByType(sourceDataType) as? TvCategory ?: allTvCategory)
                    val action = formTvCategoryAction(category, NavigationItems.HOME, sourceDataType)
                    // Unlike the live-event branch, this action is wrapped in a
                    // MainScreenAction.SelectAction that targets the TV main screen.
                    onClick.invoke(MainScreenAction.SelectAction(sourceDataType, null, action, NavigationItems.TV_MAIN_SCREEN), false, true, category.name, null)
                }
            }
            else -> {
                if (item is TvShow) {
                    // Falls back to LAST_ADDED_TV_SHOW_CATEGORY when the helper's result is not a
                    // TvShowCategory; the same category fills both category arguments.
                    val currentCategory = formSpecialCategoryForTvShowByType(sourceDataType) as? TvShowCategory
                        ?: LAST_ADDED_TV_SHOW_CATEGORY
                    // This branch returns to the My List main screen, while ids 1 to 5 use HOME.
                    val action = MyListAction.SelectAction(
                        sourceDataType,
                        item,
                        formTvShowDetailsAction(
                            item,
                            NavigationItems.MY_LIST_MAIN,
                            sourceDataType,
                            currentCategory,
                            currentCategory,
                            false
                        ),
                        NavigationItems.TV_SHOW_PREVIEW
                    )
                    onClick.invoke(action, item.isBlockedByAcl, isContentAvailable(true, item.purchaseInfo), item.name, item.priceSettings)
                } else if (item is VodSeeAllItem) {
                    val currentCategory = formSpecialCategoryForTvShowByType(sourceDataType) as? TvShowCategory
                        ?: LAST_ADDED_TV_SHOW_CATEGORY
                    // The see-all selection carries no item, and the callback is told it is not
                    // blocked, with no name or prices.
                    val action = MyListAction.SelectAction(
                        sourceDataType,
                        null,
                        formTvShowSeeAllAction(
                            NavigationItems.MY_LIST_MAIN,
                            sourceDataType,
                            currentCategory,
                            currentCategory
                        ),
                        NavigationItems.TV_SHOW_LIST
                    )
                    onClick.invoke(action, false, isContentAvailable(true, null), null, null)
                }
            }
        }
    }
}
