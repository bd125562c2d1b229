/*
 * Shows a single-column scrolling list of channel cards at the top end of the player, fed by a
 * paging source, and turns a click on a card into channel selection. The source's list flow is
 * collected as state, so new pages recompose the grid. Each card hands its index and the source's
 * loadPageIfNeed to PagingController. The start index, grid position and card size are remembered
 * once, when the panel first composes. A click passes an access check and then a payment check
 * before the select action goes to onActionFunc.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.channels.StbChannelTypeCardNew1
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.StbLazyVerticalGridWithDefaultMod
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.media_ui.compose.PlayerExtendedState

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.StateFlow

@Composable
fun BoxScope.StbTvPlayerRightContent(sourceData: PagingSource<*>, initFocusId: Int?, onActionFunc: (Action) -> Unit, updateExtendedStateFunc: (PlayerExtendedState) -> Unit) {
    // The cast assumes linkListFlow is a StateFlow of id entities. Its first value falls back to
    // getDataList, then to an empty list.
    @Suppress("UNCHECKED_CAST")
    val pagedList = (sourceData.linkListFlow() as StateFlow<List<BaseIdEntity?>>).collectAsState(sourceData.getDataList() ?: listOf())
    // Rebuilt as a persistent list on each recomposition from the collected value.
    val list = pagedList.value.toPersistentList()
    // Fixed at first composition: the focus id, else the first item's id, else 0 when the list
    // starts empty. Later changes to initFocusId are not picked up.
    val selectedItemId: Int = remember {
        initFocusId ?: pagedList.value.firstOrNull()?.id ?: 0
    }
    // Is -1 when no item has that id, as with an empty first list. The grid's first visible index
    // and the focus index clamp it to 0, while listState and arrangement get it unchanged.
    val startSelectedItemIndex: Int = remember {
        pagedList.value.indexOfFirst { it?.id == selectedItemId }
    }
    val listState = rememberedListScreenState(startSelectedItemIndex)
    val gridState = rememberTvLazyGridState(initialFirstVisibleItemIndex = startSelectedItemIndex.coerceAtLeast(0), initialFirstVisibleItemScrollOffset = 0)
    // Placeholder channel with id -1; clicks on it are ignored
    val emptyItem = remember {
        ChannelItem(programmeList = null, channel = BaseChannel(name = "", id = -1, locked = false), catchupItem = null)
    }
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // Sized as a favourite-channel card for the screen height read at first composition.
    val cardSize = remember {
        getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, screenHeightDp)
    }

    // Both lambdas are remembered, so the item content lambda below keeps stable references across
    // recompositions.
    val isScrollActive: () -> Boolean = remember { { gridState.isScrollInProgress } }
    val loadPageIfNeed: (Int) -> Unit = remember { { index -> sourceData.loadPageIfNeed(index) } }

    // The focus requester argument is ignored, because each card's focus handling comes from the
    // modifier built in contentData.
    val itemContent: @Composable (BaseNameEntity, Modifier, MutableInteractionSource, FocusRequester, @Composable () -> Unit, Int) -> Unit = remember {
        { item, modifier, source, _, specialProvider, index ->
            PagingController(isScrollActive, loadPageIfNeed, index)
            StbChannelTypeCardNew1(false, item, source, modifier, isScrollActive, specialProvider, cardSize)
        }
    }

    // Read here, outside the remembered click lambda, because composition locals can only be read
    // during composition.
    val dialogManager = LocalDialogManager.current
    // The stub and any entity that is not a ChannelItem are ignored. For a channel, extended
    // player state is disabled first. An ACL-blocked channel only opens a popup titled with the
    // channel name. A channel that isContentAvailable rejects for its free flag and purchase info
    // sends a payment-state check, and that check's success action selects the channel. Any other
    // channel is selected at once.
    val onItemClick: (BaseNameEntity) -> Unit = remember {
        { item ->
            if (item is ChannelItem && item.id != emptyItem.id) {
                updateExtendedStateFunc(PlayerExtendedState.Disable)
                val selectAction = TvAction.SelectChannelAction(item)
                val onSuccessAction: () -> Unit = { onActionFunc(selectAction) }
                if (item.channel.isBlockedByAcl) {
                    val dto = PopupDto(item.name.orEmpty(), null, true)
                    dialogManager.updateDialogDto(dto)
                } else if (!isContentAvailable(item.channel.free, item.channel.purchaseInfo)) {
                    onActionFunc(CommonAction.CheckPaymentStateAction(channelItem = item, successAction = onSuccessAction))
                } else {
                    onSuccessAction()
                }
            }
        }
    }

    // Half of 10% of the card height, used as the grid's start padding. For example, a 100dp-high
    // card gives 5dp.
    val offsetY = remember { cardSize.height * 0.1f / 2 }
    // The box is widened by 10% of the card width and its end padding is cut by the same amount.
    // Its end edge therefore moves that far toward the screen edge while its start edge stays put.
    // For example, a 200dp card gives a 220dp box with end padding of paddingDp minus 20dp.
    val tvRowWidth = remember { cardSize.width * 0.1f }
    val widthWithOffset = remember { cardSize.width + tvRowWidth }

    val paddingDp = getAppDimens().defaultPaddingLike168
    val requester = remember { FocusRequester() }
    // The panel takes the focus when it opens, on the playing channel (else the first): its card, once the grid has laid it out.
    val focusIndex = startSelectedItemIndex.coerceAtLeast(0)

    // onKeyEvent returns false, so key events are never consumed here and pass on to other
    // handlers.
    Box(
        modifier =
        Modifier
            .padding(end = (paddingDp.minus(tvRowWidth)))
            .width(widthWithOffset)
            .focusGroup()
            .align(Alignment.TopEnd)
            .onKeyEvent { false }
            .focusProperties { }
    ) {
        // Uses one fixed column with the remembered gridState and the stub item. Clicks go through
        // onItemClick, which drops the stub.
        StbLazyVerticalGridWithDefaultMod(
            list = list,
            screenStateListener = listState,
            contentData = { item, _, index, _, _, onClick ->
                val source = remember { MutableInteractionSource() }
                if (index == focusIndex) LaunchedEffect(Unit) { awaitFrame(); runCatching { requester.requestFocus() } }
                // The card at its own size: the grid's item modifier pads it 12dp inside that size, too narrow for its name and programme.
                val itemModifier = if (index == focusIndex) Modifier.size(cardSize).focusRequester(requester) else Modifier.size(cardSize)
                itemContent(item as BaseNameEntity, itemModifier.clickable(source, null, onClick = onClick), source, FocusRequester.Default, {}, index)
            },
            startPaddingGroup = cardSize.width,
            endPaddingGroup = cardSize.height,
            startPadding = offsetY,
            stub = emptyItem,
            itemClick = { onItemClick(it as BaseNameEntity) },
            resultBottomPadding = 0.dp,
            resultTopPadding = 0.dp,
            listState = gridState,
            arrangement = startSelectedItemIndex,
            tvGridCells = TvGridCells.Fixed(1),
            onExternalKeyEvents = { },
            pagingSourceSize = list.size,
            moveFocusToPreviousItem = false,
            headerComponentsRequester = FocusRequester.Default,
            hasFocusRequesterApproved = false,
        )
    }
}
