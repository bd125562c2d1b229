/*
 * Renders my list on a phone from the view model's state. Empty shows the no-content view, any
 * other non-content state shows a skeleton, and content becomes a lazy column of horizontal rows.
 * Each row's type chooses a remembered click handler. Every handler ends in one filter that
 * forwards the action only when the item is neither blocked nor unavailable. A trailing see-all
 * child is taken out of the cards and wired as the row's more action.
 */
package com.tordanor.android.my_list_ui.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileEventCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel
import com.tordanor.android.my_list_ui.stb.compose.MovieItemClick
import com.tordanor.android.my_list_ui.stb.compose.MyListUiStateMain
import com.tordanor.android.my_list_ui.stb.compose.TvItemClick
import com.tordanor.android.my_list_ui.stb.compose.TvShowItemClick

/**
 * My list on a phone: one titled row a kind of content. An item that is blocked or not paid for
 * is not opened; any other click goes to the my-list use case. Back returns to the settings.
 */
@Composable
fun MobileMyListScreen(viewModel: MobileMyListViewModel) {
    // The back callback object is remembered, so the same instance stays registered across
    // recompositions.
    BackHandler(onBack = remember { MobileMyListBackNavigation(viewModel) })
    val uiState by viewModel.uiState
    val state = uiState
    // The placeholder is drawn and the composable returns early, so none of the row state below is
    // created before content arrives.
    if (state !is MyListUiStateMain.Content) {
        if (state == MyListUiStateMain.Empty) MobileNoContentDefault() else MobileChannelsMainScreenSkeleton(isSearchActive = false)
        return
    }
    val context = LocalContext.current
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Unlike the home screen, the action here is non-null. A new MobileMyListActionHandler is
    // built for each accepted click and invoked with the action.
    val onClick: (Action, Boolean, Boolean, String?, Any?) -> Unit = remember {
        { action, isBlocked, isAvailable, _, _ -> if (!isBlocked && isAvailable) MobileMyListActionHandler(viewModel)(action) }
    }
    val movieClick = remember { MovieItemClick(context, NavigationItems.MY_LIST_MAIN, onClick) }
    val tvClick = remember { TvItemClick(NavigationItems.MY_LIST_MAIN, onClick) }
    val tvShowClick = remember { TvShowItemClick(onClick, 0) }
    // The live events handler's callback passes an untyped action, which is cast to Action. A
    // non-Action value would throw ClassCastException, and the last two arguments are replaced
    // with null.
    val liveEventsClick = remember { MobileMyListMainScreenLiveEventsItemClick { action, uiClick, isAvailable, _, _ -> onClick(action as Action, uiClick, isAvailable, null, null) } }
    LazyColumn {
        items(state.data) { row ->
            val type = row.type
            // Types are matched by equality, and the favourite and purchased rows of each kind
            // share one handler. Any other row type gets a no-op click.
            val click: (BaseNameEntity, SourceDataType) -> Unit = when (type) {
                SourceDataType.MoviesFavoriteType, SourceDataType.MoviePurchasedType -> movieClick
                SourceDataType.TvShowFavoriteType, SourceDataType.TvShowPurchasedType -> tvShowClick
                SourceDataType.TvChannelFavoriteType, SourceDataType.TvPurchasedType -> tvClick
                SourceDataType.LiveEventsPurchasedType -> liveEventsClick
                else -> { _, _ -> }
            }
            // A trailing see-all item is not drawn as a card: it becomes the row's "more".
            val children = row.children ?: emptyList()
            // Only the last child can become the see-all action; the earlier children all stay
            // cards.
            val seeAll = children.lastOrNull() as? BaseSeeAll
            val cardWidth = (getMobileCardWidthPercentFromTotalByType(type) * screenWidth).dp
            // The card is chosen by the item's class, not the row type. Channels and events get
            // their own cards and everything else gets the VOD card.
            MobileBaseHorizontalRowWithHeader(
                items = ListDto(if (seeAll != null) children.dropLast(1) else children),
                content = { item, _ ->
                    when (item) {
                        is ChannelItem -> MobileChannelCard(item)
                        is LiveEvent -> MobileEventCard(item)
                        else -> MobileVodVerticalCard(item)
                    }
                },
                header = getCategoryName(type, context.resources),
                itemClick = { click(it as BaseNameEntity, type) },
                cardWidth = cardWidth,
                cardHeight = getMobileCardHeightByCardWidth(type, cardWidth),
                seeAllClick = if (seeAll != null) ({ click(seeAll as BaseNameEntity, type) }) else null,
            )
        }
    }
}
