/*
 * Renders the TV channel list screen as a vertical grid by building its callbacks and slots and
 * handing them to StbBaseListScreenVerticalGridNew. When the source type is a channels bundle, its
 * bundle item supplies the title, a header with a bundle button and a flag for the grid. Otherwise
 * the header name is the title and no header content is drawn. Card clicks become actions sent
 * through onActionFunc, and items that are not channels are replaced by a placeholder channel.
 * Most values are wrapped in remember without keys, so they keep the parameters seen on the first
 * composition.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.tv.foundation.lazy.grid.TvLazyGridState

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenVerticalGridNew
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.ShimmerController

import kotlin.reflect.KFunction1

@Composable
fun StbTvListVerticalGrid(
    sourceData: PagingSource,
    currentPage: Int,
    onActionFunc: KFunction1<CommonAction, Unit>,
    currentCategory: TvCategory,
    currentType: SourceDataType,
    headerName: String,
    currentNavigationItems: NavigationItems,
    listState: TvLazyGridState,
    screenStateListener: StbBaseListScreenStateListener,
    shimmerController: ShimmerController,
    onExternalKeyEvents: (Pair<KeyEvent, FocusRequester>) -> Boolean,
) {
    // Placeholder channel with id -1; the grid receives it directly, and onClickNext uses it in
    // place of any clicked item that is not a ChannelItem.
    val fakeEmptyChannelItem = remember { ChannelItem(channel = BaseChannel(name = "", id = -1, isBlocked = false)) }
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Card size always uses the favorite-channel type whatever currentType is, and since remember
    // has no key it keeps the screen height read on first composition.
    val cardSize = remember { getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, screenHeightDp) }
    // Passing a lambda lets each card read isScrollInProgress when it needs it, rather than
    // capturing one value at composition.
    val isGridScrolling = remember { { listState.isScrollInProgress } }
    // Non-null only for a channels-bundle source; this single value decides the title, whether
    // header content is drawn and the last boolean passed to the grid.
    val crnBnd = remember {
        if (currentType is SourceDataType.ChannelsBundleType) {
            currentType.bundleItem
        } else {
            null
        }
    }

    // The card slot ignores the focus requester and the trailing Int that the grid provides, and
    // always passes false as the first card argument.
    val contentItemNew: @Composable (BaseNameEntity, Modifier, MutableInteractionSource, FocusRequester, @Composable () -> Unit, Int) -> Unit =
        remember {
            { item, modifier, source, _, specialProvider, _ ->
                StbChannelTypeCardNew1(false, item, source, modifier, isGridScrolling, specialProvider, cardSize)
            }
        }
    val bundleName = remember { crnBnd?.name ?: headerName }

    val onClickToFragmentScreen: (ChannelItem, NavigationItems, SourceDataType) -> Unit = remember {
        { channelItem, navigationItems, type ->
            onActionFunc(StbTvMainScreenOnClick(channelItem, navigationItems, type))
        }
    }
    val onClickNext: (BaseNameEntity) -> Unit = remember {
        { item ->
            onClickToFragmentScreen(item as? ChannelItem ?: fakeEmptyChannelItem, currentNavigationItems, currentType)
        }
    }
    val additionalHeaderContent: @Composable (Modifier, FocusRequester) -> Unit = remember {
        { modifier, _ ->
            if (crnBnd != null) {
                // Remembered inside the slot so the same callback object is reused across
                // recompositions of the header.
                val onClickBundle = remember { OnClickBundleAction(onActionFunc, bundleItem = crnBnd) }
                StbBundleHeaderContent(crnBnd, onClickBundle, modifier)
            }
        }
    }

    // Leaving the grid upwards is blocked while the shimmer is shown
    val shimmerModifier = Modifier
        .composed { shimmerController.shimmerModifier() }
        .focusProperties {
            // Every other direction returns FocusRequester.Default, which leaves normal focus
            // search in place.
            exit = { if (it == FocusDirection.Up) FocusRequester.Cancel else FocusRequester.Default }
        }

    // The last boolean is true only on a bundle screen whose item has null purchaseInfo; a bundle
    // with purchase info, or any non-bundle type, gives false.
    StbBaseListScreenVerticalGridNew(
        sourceData,
        currentPage,
        bundleName,
        fakeEmptyChannelItem,
        onClickNext,
        listState,
        contentItemNew,
        cardSize.width,
        cardSize.height,
        additionalHeaderContent,
        screenStateListener,
        shimmerModifier,
        onExternalKeyEvents,
        4,
        crnBnd != null && crnBnd.purchaseInfo == null,
        false,
    )
}
