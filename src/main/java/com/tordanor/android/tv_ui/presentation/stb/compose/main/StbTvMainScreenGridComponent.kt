/*
 * Shows the TV main screen's grid of channels or bundles, picking a loading, empty or content view
 * from the paging source and rebuilding the grid when that source changes. A channel source gets a
 * grid with a page indicator, a shimmer overlay and the QCS screen on top. Any other source class
 * gets a plain grid without these. Both paths remember the start index, a TvLazyGridState and a
 * screen state listener, then pass them through StbTvMainScreenGrid, which builds the cards,
 * routes clicks and sets the focus rule. The second StbTvMainScreenGridContent overload then hands
 * everything to StbLazyVerticalGridWithDefaultModNew.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.tv.foundation.ExperimentalTvFoundationApi
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.vod.getTypeByCategoryId
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.ContentState
import com.tordanor.android.base_ui.compose.stb.LocalCustomFocusManager
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbQCSController
import com.tordanor.android.base_ui.compose.stb.StbQCSScreen
import com.tordanor.android.base_ui.compose.stb.appDimens
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.formTvPlayAction
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.StbLazyVerticalGridWithDefaultModNew
import com.tordanor.android.tv_ui.presentation.stb.compose.list.StbTvChannelGridCard
import com.tordanor.android.tv_ui.presentation.stb.compose.list.stbTvListParentModifier
import com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator.PageIndicatorController
import com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator.StbTvPageIndicatorComponent
import com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator.rememberPageIndicatorController
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.ShimmerController
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.StbTvMainScreenShimmer
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.rememberShimmerController
import kotlinx.coroutines.delay
import kotlin.reflect.KFunction1

/**
 * Chooses what to show from collectionContent and hands it to the channel or bundle grid. The same
 * TV_MAIN_SCREEN navigation item is used on both paths.
 */
@Composable
internal fun StbTvMainScreenGridComponent(
    modifier: Modifier,
    selectedContentId: Int?,
    collectionContent: PagingSource?,
    onExternalKeyEvents: (KeyEvent) -> Unit,
    onAction: KFunction1<TvAction, Unit>,
    qcsController: StbQCSController,
    selectedCategory: TvCategory,
    type: SourceDataType,
    selectedCategoryId: Int?,
    isColdOpen: Boolean,
) {
    // Sets the state once at first composition so the first frame already matches the source.
    // Because remember has no key, later sources are handled only by the LaunchedEffect below. A
    // source whose getDataList() is null gives `null == true`, which is false, so it counts as
    // CONTENT rather than EMPTY.
    var gridState: ContentState by remember {
        mutableStateOf(
            if (collectionContent == null) ContentState.LOADING
            else if (collectionContent.getDataList()?.isEmpty() == true) ContentState.EMPTY
            else ContentState.CONTENT
        )
    }

    // Restarts whenever collectionContent changes. If a second source arrives within the 100 ms
    // delay, the earlier coroutine is cancelled, so only the latest source sets gridState. Until
    // then the old view stays on screen.
    LaunchedEffect(key1 = collectionContent) {
        delay(100L)
        gridState = if (collectionContent == null) ContentState.LOADING
        else if (collectionContent.getDataList()?.isEmpty() == true) ContentState.EMPTY
        else ContentState.CONTENT
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        when (gridState) {
            ContentState.LOADING -> {
                // Clears the custom focus manager's requester while the loader or empty view is
                // shown, so nothing keeps a reference to a grid that is no longer composed.
                LocalCustomFocusManager.current.focusRequester = null
                StbLoadingPlayerScreen()
            }
            ContentState.EMPTY -> {
                LocalCustomFocusManager.current.focusRequester = null
                StbNoContentDefault()
            }
            else -> {
                if (collectionContent != null) {
                    // Only a source reporting ChannelItem as its class takes the channel path.
                    // Every other class, bundles included, goes to
                    // StbTvMainScreenGridContentBundles.
                    if (collectionContent.retrieveClass() == ChannelItem::class.java) {
                        // Keying on the source discards the child's remembered focus requester,
                        // items, selected index and grid state when the source changes. Those
                        // remember calls have no keys, so without this they would keep the
                        // previous list.
                        key(collectionContent) {
                        StbTvMainScreenGridContent(
                            modifier = Modifier.fillMaxSize(),
                            source = collectionContent,
                            selectedId = selectedContentId,
                            onExternalKeyEvents = onExternalKeyEvents,
                            onAction = onAction,
                            currentNavigation = NavigationItems.TV_MAIN_SCREEN,
                            qcsController = qcsController,
                            selectedCategory = selectedCategory,
                            type = type,
                            isColdOpen = isColdOpen
                        )
                        }
                    } else {
                        key(collectionContent) {
                        StbTvMainScreenGridContentBundles(
                            modifier = Modifier.fillMaxSize(),
                            sources = collectionContent,
                            selectedCategoryId = selectedCategoryId,
                            onExternalKeyEvents = onExternalKeyEvents,
                            onAction = onAction,
                            appNavigationItem = NavigationItems.TV_MAIN_SCREEN,
                            category = selectedCategory,
                            isColdOpen = isColdOpen
                        )
                        }
                    }

                }
            }
        }
    }

}

/**
 * Builds the channel grid with paging, shimmer and QCS. Every remembered value here is computed
 * once per source, which relies on the key() in the caller.
 */
@Composable
private fun StbTvMainScreenGridContent(
    modifier: Modifier,
    source: PagingSource,
    selectedId: Int?,
    onExternalKeyEvents: (KeyEvent) -> Unit,
    onAction: KFunction1<TvAction, Unit>,
    currentNavigation: NavigationItems,
    qcsController: StbQCSController,
    selectedCategory: TvCategory,
    type: SourceDataType,
    isColdOpen: Boolean
) {
    val focusRequester = remember { FocusRequester() }
    val items: List<BaseNameEntity?>? = remember { source.getDataList() }
    val selectedItemId = remember {
        // Falls back to the first item's id, then to 0 when the list is null or empty or its first
        // entry is null.
        selectedId ?: items?.firstOrNull()?.getId() ?: 0
    }
    // For example, with selectedItemId 42 stored at position 3 the index is 3. If 42 is absent the
    // index is 0 and the grid starts at the top.
    val selectedItemIndex = remember {
        // indexOfFirst returns -1 when no item has that id; that case and a null list yield 0.
        items?.indexOfFirst { it?.getId() == selectedItemId }?.takeIf { it >= 0 } ?: 0
    }

    val shimmerController: ShimmerController = rememberShimmerController()
    // The total reads getDataList() again rather than using the remembered items, so both must
    // agree for the indicator to match the grid.
    val pageController: PageIndicatorController = rememberPageIndicatorController(
        totalItemsCount = source.getDataList()?.size ?: 0,
        maxItemsPerPage = source.getPageSize(),
        selectedItemIndex = selectedItemIndex,
    )
    // The grid starts scrolled to the selected index. The same index seeds the screen state below,
    // so scroll position and selection start aligned.
    val gridState: TvLazyGridState = rememberTvLazyGridState(selectedItemIndex)

    val screenState: StbBaseListScreenStateListener = rememberedListScreenState(
        selectionPosition = selectedItemIndex,
        LocalCustomFocusManager.current,
    )
    // Compose's own focus manager, which is handed to screenState.onFocus whenever content focus
    // is requested.
    val keysResettingState = LocalFocusManager.current

    // Remembered without keys so the page indicator and QCS screen get the same lambda instance
    // across recompositions.
    val contentFocusAction = remember {
        {
            screenState.onFocus(keysResettingState)
        }
    }

    // The QCS play action always uses DefaultType and allTvCategory and ignores the pair's first
    // element, whatever category is selected.
    val action = remember {
        { action: Pair<SourceDataType, ChannelItem> ->
            onAction.invoke(
                formTvPlayAction(
                    currentNavigation,
                    SourceDataType.DefaultType,
                    action.second,
                    allTvCategory
                )
            )
        }
    }
    // The Boolean returned by the controller tells onKeyEvent whether the key was consumed. Keying
    // on qcsController rebuilds the handler if the controller instance changes.
    val coldOpenKeyEvent = remember(qcsController) {
        { keyEvent: KeyEvent ->
            qcsController.onKeyEvent(keyEvent)
        }
    }
    // The QCS key handler sits on the incoming modifier before the list parent modifier wraps it.
    // The same focusRequester is shared with the page indicator, so both address one focus target.
    val selectableModifier = stbTvListParentModifier(
        modifier = modifier.onKeyEvent(coldOpenKeyEvent),
        gridState = gridState,
        pageShimmerController = shimmerController,
        pageIndicatorController = pageController,
        pageSize = source.getPageSize(),
        stateListener = screenState,
        focusRequester = focusRequester,
    )

    // Children draw in order, so the shimmer covers the grid and the QCS screen is drawn above
    // everything else.
    Box(
        modifier = selectableModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        StbTvPageIndicatorComponent(
            modifier = Modifier.align(Alignment.CenterEnd),
            controller = pageController,
            keyEventName = contentFocusAction,
            onExternalKeyEvents = onExternalKeyEvents,
            focusRequester = focusRequester,
        )

        StbTvMainScreenGrid(
            sources = source,
            selectedContentId = selectedItemId,
            onAction = onAction,
            currentCategory = selectedCategory,
            currentNavigationItems = currentNavigation,
            listState = gridState,
            stateListener = screenState,
            pageShimmerController = shimmerController,
            onExternalKeyEvents = onExternalKeyEvents,
            isColdOpen = isColdOpen
        )

        StbTvMainScreenShimmer(
            modifier = Modifier.align(Alignment.TopStart),
            shimmerController = shimmerController,
        )

        StbQCSScreen(
            globalKeyEventName = (contentFocusAction),
            qcsController = qcsController,
            onAction = action
        )
    }
}

/**
 * The bundle variant has no page indicator, shimmer or QCS. Passing a null shimmer controller
 * selects the plain focus modifier in StbTvMainScreenGrid.
 */
@Composable
private fun StbTvMainScreenGridContentBundles(
    modifier: Modifier,
    sources: PagingSource,
    selectedCategoryId: Int?,
    onExternalKeyEvents: (KeyEvent) -> Unit,
    onAction: KFunction1<TvAction, Unit>,
    appNavigationItem: NavigationItems,
    category: TvCategory,
    isColdOpen: Boolean
) {
    // Uses the same fallbacks as the channel variant, but seeded from selectedCategoryId: the
    // first item's id, then 0, and index 0 when the id is not found.
    val items: List<BaseNameEntity?>? = remember { sources.getDataList() }
    val selectedItemId = remember {
        selectedCategoryId ?: items?.firstOrNull()?.getId() ?: 0
    }
    val selectedItemIndex = remember {
        items?.indexOfFirst { it?.getId() == selectedItemId }?.takeIf { it >= 0 } ?: 0
    }

    val gridState: TvLazyGridState = rememberTvLazyGridState(selectedItemIndex)

    val screenState: StbBaseListScreenStateListener = rememberedListScreenState(
        selectionPosition = selectedItemIndex,
        LocalCustomFocusManager.current,
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        StbTvMainScreenGrid(
            sources = sources,
            selectedContentId = selectedItemId,
            onAction = onAction,
            currentCategory = category,
            currentNavigationItems = appNavigationItem,
            listState = gridState,
            stateListener = screenState,
            pageShimmerController = null,
            onExternalKeyEvents = onExternalKeyEvents,
            isColdOpen = isColdOpen,
        )
    }
}

/**
 * Turns a source into a card grid and decides what a click does. The card size, stub item and
 * start selection are fixed at first composition.
 */
@OptIn(ExperimentalTvFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun StbTvMainScreenGrid(
    sources: PagingSource,
    selectedContentId: Int,
    onAction: KFunction1<TvAction, Unit>,
    currentCategory: TvCategory,
    currentNavigationItems: NavigationItems,
    listState: TvLazyGridState,
    stateListener: StbBaseListScreenStateListener,
    pageShimmerController: ShimmerController?,
    onExternalKeyEvents: (KeyEvent) -> Unit,
    isColdOpen: Boolean
) {

    // Placeholder item; clicks on it are ignored
    val stubItem = remember {
        // itemClick compares ids against this stub's -1, so any item whose id is -1 is also
        // ignored on click.
        ChannelItem(
            channel = BaseChannel(
                name = "",
                id = -1,
                subscribed = false,
            )
        )
    }
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Cards are 87.5% of the favourite-channel card size for the current screen height. For
    // example, 200×120 dp becomes 175×105 dp. With no key, a later change in screenHeightDp does
    // not resize them.
    val contentSize: DpSize = remember {
        val defCard = getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, screenHeightDp)
        DpSize(
            width = defCard.width * 0.875f,
            height = defCard.height * 0.875f
        )
    }

    // Cards get a lambda that reads isScrollInProgress only when called, so the value is read
    // where the card uses it, not when this grid composes.
    val isScrollActive = remember { { listState.isScrollInProgress } }

    // The Int parameter, the item's position, is ignored. Each card uses the shared size and the
    // scroll check.
    val contentItemNew: @Composable (BaseNameEntity, Modifier, Boolean, Boolean, Int, () -> Unit) -> Unit =
        remember {
            { item, itemModifier, isFocused, isSelected, _, onItemClick ->
                StbTvChannelGridCard(
                    item = item,
                    modifier = itemModifier,
                    cardSize = contentSize,
                    isFocused = isFocused,
                    isSelected = isSelected,
                    isScrollActive = isScrollActive,
                    onClick = onItemClick,
                )
            }
        }

    // The two Boolean flags are dropped, so only the action reaches onAction.
    val onClick = remember {
        { action: TvAction, _: Boolean, _: Boolean ->
            onAction(action)
        }
    }

    // ChannelItem clicks form a play action typed by the current category. BundleItem clicks open
    // that bundle's channel list. Other item types, and the stub, do nothing. The lambda is
    // rebuilt when the category or navigation item changes.
    val itemClick = remember(currentCategory, currentNavigationItems) {
        { item: BaseNameEntity ->
            if (item is ChannelItem && item.getId() != stubItem.getId()) {
                // The ACL-blocked and availability flags are computed here, but onClick discards
                // them.
                onClick.invoke(
                    formTvPlayAction(
                        currentNavigationItems,
                        getTypeByCategoryId(currentCategory),
                        (item),
                        currentCategory
                    ),
                    (item.channel.isBlockedByAcl()),
                    isContentAvailable(item.channel.free, item.channel.purchaseInfo)
                )
            } else if (item is BundleItem && item.getId() != stubItem.getId()) {
                // Switches the TV model to a LIST state for the clicked bundle, keeping the
                // current category and navigation item.
                onClick.invoke(
                    TvAction.UpdateModelAction(
                        TvModel.GlobalTvModelState.LIST(SourceDataType.ChannelsBundleType(item)),
                        currentCategory,
                        null,
                        null,
                        currentNavigationItems,
                        false
                    ),
                    false,
                    isContentAvailable(true, null)
                )
            }
        }
    }

    // Moving focus up out of the grid is blocked
    val shimmerModifier = if (pageShimmerController != null) {
        Modifier
            .composed { this }
            .focusProperties {
                // Only an Up exit is cancelled; Down, Left and Right leave the grid as usual.
                exit = { if (it == FocusDirection.Up) FocusRequester.Cancel else FocusRequester.Default }
            }
    } else {
        Modifier.focusProperties {
            exit = { if (it == FocusDirection.Up) FocusRequester.Cancel else FocusRequester.Default }
        }
    }

    // The dimension is read during composition and copied into remember, so the value from first
    // composition is kept.
    val value137dp = appDimens.value137dp
    val verticalPadding = remember { value137dp }

    StbTvMainScreenGridContent(
        modifier = shimmerModifier,
        data = sources,
        screenStateListener = stateListener,
        contentData = contentItemNew,
        cardWidth = contentSize.width,
        cardHeight = contentSize.height,
        contentPaddingVertical = verticalPadding,
        stub = stubItem,
        itemClick = itemClick,
        listState = listState,
        selectedSubId = selectedContentId,
        onExternalKeyEvents = onExternalKeyEvents,
        isColdOpen = isColdOpen
    )
}

/**
 * An overload of the channel content function, picked at the call above by its data and
 * contentData parameters. It wraps the shared vertical grid with this screen's fixed settings.
 */
@OptIn(ExperimentalTvFoundationApi::class)
@Composable
private fun StbTvMainScreenGridContent(
    modifier: Modifier,
    data: PagingSource,
    screenStateListener: StbBaseListScreenStateListener,
    contentData: @Composable (BaseNameEntity, Modifier, Boolean, Boolean, Int, () -> Unit) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    contentPaddingVertical: Dp,
    stub: BaseNameEntity,
    itemClick: (BaseNameEntity) -> Unit,
    listState: TvLazyGridState,
    selectedSubId: Int,
    onExternalKeyEvents: (KeyEvent) -> Unit,
    isColdOpen: Boolean
) {
    // The test tag and full size come first, and the caller's modifier, carrying the focus exit
    // rule, is appended last.
    val componentModifier = Modifier
        .testTag("StbVerticalGridTVChannels")
        .fillMaxSize()
        .then(modifier)

    Box(
        modifier = componentModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Columns have a fixed card width and their number follows the available width. For
        // example, ignoring spacing, 900 dp fits five 175 dp columns.
        val columns = TvGridCells.FixedSize(cardWidth)
        val bottomPadding = appDimens.value156dp
        // Settings for the main screen: no appearance delay, four rows prefetched, not a
        // favourites list, no adult overlay, and the try counter is not reset when focus returns.
        StbLazyVerticalGridWithDefaultModNew(
            data,
            screenStateListener,
            contentData,
            cardWidth,
            cardHeight,
            contentPaddingVertical,
            stub = stub,
            onItemViewClick = itemClick,
            animationDelay = 0,
            bottomPadding = bottomPadding,
            listState = listState,
            selectedSubId = selectedSubId,
            columnsAmount = columns,
            onExternalKeyEvents = onExternalKeyEvents,
            rowsPrefetchCount = 4,
            isFavouritesList = false,
            resetTryCounterOnFocusGain = false,
            isColdOpen = isColdOpen,
            hasAdultOverlay = false,
            hasHighlightedPreviousColor = true,
        )
    }
}
