/*
 * Turns a click on a channel or on a live see-all tile into a My List selection action and hands
 * it to onClick; other item types do nothing.
 */
package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.formSpecialCategoryForTvByType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt.formTvPlayAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt.formTvSeeAllAction
import com.tordanor.android.my_list_core.MyListAction

class TvItemClick(private val currentIdentificationItem: NavigationItems, private val onClick: (Action, Boolean, Boolean, String?, List<PriceSettings>?) -> Unit) :
    Function2<BaseNameEntity, SourceDataType, Unit> {
    override fun invoke(item: BaseNameEntity, sourceDataType: SourceDataType) {
        if (item is ChannelItem) {
            // The category comes from the row's source type, falling back to allTvCategory when
            // the helper does not return a TvCategory.
            val currentCategory = formSpecialCategoryForTvByType(sourceDataType) as? TvCategory ?: allTvCategory
            val action = MyListAction.SelectAction(
                sourceDataType,
                item,
                formTvPlayAction(currentIdentificationItem, sourceDataType, item, currentCategory),
                NavigationItems.TV_PLAYER
            )
            // The block flag, free flag, purchase info and prices are all read from the wrapped
            // channel rather than from the item itself, while the name comes from the item.
            onClick.invoke(action, item.channel.isBlockedByAcl, isContentAvailable(item.channel.free, item.channel.purchaseInfo), item.name, item.channel.priceSettings)
        } else if (item is LiveSeeAllItem) {
            val action = MyListAction.SelectAction(
                sourceDataType,
                item,
                formTvSeeAllAction(currentIdentificationItem, sourceDataType),
                NavigationItems.TV_LIST
            )
            // Sent as never blocked and always available, with the tile's name and no prices.
            onClick.invoke(action, false, true, item.name, null)
        }
    }

}
