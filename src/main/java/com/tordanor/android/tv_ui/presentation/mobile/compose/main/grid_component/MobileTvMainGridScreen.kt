/*
 * Builds the mobile TV main screen as one vertical MinaColumn that can hold a featured channel
 * row, a row of category cards and a grid of channel or bundle cards. MobileTvMainGridScreen works
 * out card sizes from the screen and turns them into grid dimensions and GridParams, both kept in
 * remembered state. Two effects rebuild that state: one keyed on orientation and one keyed on
 * uiState. The function then builds the three item lambdas, which report taps through
 * onActionFunc, and passes everything to MobileTvMainScreenGridContent. That function wraps the
 * channel PagingSource in a BasicPagingHelper linked to scrolling and gives the loaded list to
 * MinaColumn.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundleTvCategory
import com.tordanor.android.base_core.domain.tvFeaturedCategory
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.ContentState
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.cards.getCardSizeForChannelTypePlayer
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.cards.getSmallHorizontalCardSize
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnPxDimensions
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnState
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumn
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.formDimensions
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.formLineHelper
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleCard
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ScrollListenerPagingHelper
import com.tordanor.android.tv_ui.presentation.TvMainUiState

import kotlin.reflect.KFunction1


/**
 * Draws the grid only once the current GridParams hold both a MinaColumnState and an
 * initialPositionDto; until then it emits nothing. Card sizes are plain numbers, read as dp and
 * derived from the configuration's screen width.
 */
@Composable
fun MobileTvMainGridScreen(
    uiState: TvMainUiState.ContentGridType,
    onActionFunc: (TvAction) -> Unit,
    currentNavigationItems: NavigationItems,
    isFullScreen: Boolean,
) {
    val isPortrait: State<Boolean> = isPortrait()
    // On tablets the featured row reuses the player card size. On other devices it is sized like a
    // favourite-channel card: a width percent of 0.4 on a 360 dp screen gives a card 144 dp wide,
    // with the height taken from getMobileCardHeightByCardWidth for that width.
    val channelSizeForFeatured: IntSize = if (isTablet()) {
        getCardSizeForChannelTypePlayer()
    } else {
        val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
        val cardWidth = getMobileCardWidthPercentFromTotalByType(SourceDataType.TvChannelFavoriteType) * screenWidth
        IntSize(
            cardWidth.toInt(),
            getMobileCardHeightByCardWidth(SourceDataType.TvChannelFavoriteType, cardWidth.dp).value.toInt(),
        )
    }
    // The grid's channel size is computed the same way on every device, so off tablets it equals
    // channelSizeForFeatured. toInt truncates, so a width of 143.9 becomes 143.
    val channelScreenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    val channelCardWidth =
        channelScreenWidth * getMobileCardWidthPercentFromTotalByType(SourceDataType.TvChannelFavoriteType)
    val normalSizeForChannel: IntSize = IntSize(
        channelCardWidth.toInt(),
        getMobileCardHeightByCardWidth(SourceDataType.TvChannelFavoriteType, channelCardWidth.dp).value.toInt(),
    )
    // Bundle sizes stay as the float Size from getSmallHorizontalCardSize. They go to
    // formDimensions and the card modifiers without being truncated.
    val sizeForBundle: Size = getSmallHorizontalCardSize()
    val localDensity = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // remember has no keys, so this first value is kept until the orientation effect below writes
    // a new one. Each DimensionsGrid holds one set of MinaColumn dimensions for channels and one
    // for bundles, and both sets are also given the featured card size.
    val dimensionsState = remember {
        mutableStateOf(
            DimensionsGrid(
                formDimensions(
                    localDensity,
                    screenWidthDp,
                    normalSizeForChannel.width.toFloat(),
                    normalSizeForChannel.height.toFloat(),
                    channelSizeForFeatured,
                ),
                formDimensions(
                    localDensity,
                    screenWidthDp,
                    sizeForBundle.width,
                    sizeForBundle.height,
                    channelSizeForFeatured,
                ),
            ),
        )
    }

    // Starts from formBottomGridParams with no previous params. The uiState effect below rebuilds
    // it and passes the current value in.
    val params = remember {
        mutableStateOf(
            formBottomGridParams(
                uiState,
                dimensionsState.value,
                null,
            ),
        )
    }

    // Recalculates the grid dimensions and lines when the orientation changes
    LaunchedEffect(isPortrait.value) {
        // When the orientation key changes, the effect restarts with the values captured in that
        // composition: density, screen width and card sizes. The new dimensions therefore use the
        // rotated screen width. The effect also runs once on the first composition.
        dimensionsState.value = DimensionsGrid(
            formDimensions(
                localDensity,
                screenWidthDp,
                normalSizeForChannel.width.toFloat(),
                normalSizeForChannel.height.toFloat(),
                channelSizeForFeatured,
            ),
            formDimensions(
                localDensity,
                screenWidthDp,
                sizeForBundle.width,
                sizeForBundle.height,
                channelSizeForFeatured,
            ),
        )

        // Only linesHelper is replaced. Every other GridParams field is copied from the current
        // params, so a rotation keeps the content state, selection, paging callback, bundle flag,
        // column state and initial position.
        params.value = params.value.let { p -> GridParams(
            p.contentState, formLineHelper(
                if (uiState.selectedCategory.id == bundleTvCategory.id) {
                    // Items per line come from the bundle dimensions only when the selected
                    // category has the same id as bundleTvCategory; any other category uses the
                    // channel dimensions. The lines are formed over the channel paging source's
                    // current dataList, which may be null.
                    dimensionsState.value.dimensionsForBundles.gridDimensionsParams.itemsPerLine
                } else {
                    dimensionsState.value.dimensionsForChannel.gridDimensionsParams.itemsPerLine
                },
                uiState.pagingSourceChannels?.dataList,
            ), p.selectedCategory, p.loadPageIfNeed, p.isBundles, p.state, p.initialPositionDto,
        ) }
    }

    // Runs on the first composition and again whenever a different uiState arrives. It passes the
    // current params so formBottomGridParams can build the next GridParams from them, using the
    // latest dimensions.
    LaunchedEffect(uiState) {
        params.value = formBottomGridParams(
            uiState,
            dimensionsState.value,
            params.value,
        )
    }

    // Both values are read from params state, so this composable recomposes when params changes.
    val gridState = params.value.state
    val gridNpi = params.value.initialPositionDto
    val pipModeController = LocalPipModeController.current

    if (gridState != null && gridNpi != null) {
        // The featured row's scroll position goes back to the selected item only when the initial
        // position is marked as featured; otherwise the row starts at its first card. For example,
        // selectedItemIndex 5 with isFeatured true opens the row with its sixth card first.
        val listState = rememberLazyListState(
            if (params.value.initialPositionDto?.isFeatured == true) gridNpi.selectedItemIndex else 0,
        )
        // The category row opens scrolled so that the card at the saved selectedCategoryIndex is
        // the first visible one.
        val initialCatPosition: Int = gridNpi.selectedCategoryIndex
        val categoryState = rememberLazyListState(initialFirstVisibleItemIndex = initialCatPosition)

        // Remembered per featuredContent instance, so the row lambda keeps the listState and sizes
        // captured when it was built until the featured content changes. When uiState has no
        // featured content, MinaColumn gets null for this slot.
        val itemFeaturedContent: (@Composable () -> Unit)? =
            if (uiState.featuredContent != null) {
                remember<@Composable () -> Unit>(uiState.featuredContent) {
                    {
                        LazyRow(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                            contentPadding = PaddingValues(horizontal = getAppDimens().value16dp),
                            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
                        ) {
                            uiState.featuredContent?.let { featured ->
                                items(featured.items) {
                                    // Each featured item takes a slot in the row, but only
                                    // ChannelItem entries draw a card; items of other types leave
                                    // their slot empty.
                                    if (it is ChannelItem) {
                                        Card(
                                            onClick = remember {
                                                {
                                                    // Tapping a featured channel plays it as
                                                    // FeaturedTvType within tvFeaturedCategory, whatever
                                                    // category is selected in the grid.
                                                    onActionFunc(
                                                        StbTVActionHelperKt.formTvPlayAction(
                                                            currentNavigationItems,
                                                            SourceDataType.FeaturedTvType,
                                                            it,
                                                            tvFeaturedCategory,
                                                        ),
                                                    )
                                                }
                                            },
                                            modifier = Modifier
                                                .height(channelSizeForFeatured.height.dp)
                                                .width(channelSizeForFeatured.width.dp),
                                            shape = CardDefaults.shape,
                                            colors = CardDefaults.cardColors(
                                                containerColor = getMobileAppColors().dynamicColors.surfaceColors.color2,
                                            ),
                                            elevation = CardDefaults.cardElevation(
                                                defaultElevation = getAppDimens().value5dp,
                                            ),
                                            content = {
                                                MobileChannelCard(it)
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                null
            }

        // Rebuilt only when the categories list changes. The highlight still updates, because
        // isSelected reads params state inside the item composable.
        val itemMiddleContent: (@Composable () -> Unit) = remember<@Composable () -> Unit>(uiState.categories) {
            {
                LazyRow(
                    state = categoryState,
                    horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
                ) {
                    // The categories are cast unchecked to List<TvCategory>. A tap only sends
                    // SelectCategoryAction; the highlight follows params.value.selectedCategory,
                    // not the tap itself.
                    items(uiState.categories as List<TvCategory>) {
                        val click = remember { { onActionFunc(TvAction.SelectCategoryAction(it)) } }
                        // the selected category stands out in the accent colour
                        val isSelected = it.id == params.value.selectedCategory.id
                        // The semantics modifier marks the highlighted card as selected for
                        // accessibility services, matching its accent container colour. All other
                        // cards use the default card colours.
                        Card(click, Modifier.semantics { selected = isSelected }, colors = if (isSelected) CardDefaults.cardColors(getMobileAppColors().accentColors.primaryColors.default_) else CardDefaults.cardColors()) {
                            Text(text = it.name.orEmpty())
                        }
                    }
                }
            }
        }

        // Remembered per pagingSourceChannels, so a new channel source produces a new item lambda.
        // MinaColumn calls it with each grid item and that item's index.
        val itemVerticalContent: @Composable (BaseNameEntity, Int) -> Unit =
            remember<@Composable (BaseNameEntity, Int) -> Unit>(uiState.pagingSourceChannels) {
                // Composing an item asks the paging source to load more pages if that index needs
                // them, so loading follows what MinaColumn composes. With no paging source,
                // nothing is requested.
                @Composable { item: BaseNameEntity, index: Int ->
                    uiState.pagingSourceChannels?.loadPageIfNeed(index)
                    // Channel cards play the item as DefaultType in the category held in params.
                    // The category is read at tap time, not when the card was built.
                    if (item is ChannelItem) {
                        Card(
                            onClick = remember {
                                {
                                    onActionFunc(
                                        StbTVActionHelperKt.formTvPlayAction(
                                            currentNavigationItems,
                                            SourceDataType.DefaultType,
                                            item,
                                            params.value.selectedCategory,
                                        ),
                                    )
                                }
                            },
                            modifier = Modifier
                                .height(normalSizeForChannel.height.dp)
                                .width(normalSizeForChannel.width.dp),
                            shape = CardDefaults.shape,
                            colors = CardDefaults.cardColors(
                                containerColor = getMobileAppColors().dynamicColors.surfaceColors.color2,
                            ),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = getAppDimens().value5dp,
                            ),
                            content = {
                                MobileChannelCard(item)
                            },
                        )
                    } else if (item is BundleItem) {
                        // Items that are neither ChannelItem nor BundleItem draw nothing. Bundle
                        // cards do not play anything; they send UpdateModelAction with a LIST
                        // model of the bundle's channels.
                        Card(
                            onClick = remember {
                                {
                                    // A bundle whose id is -1 does nothing when tapped.
                                    if (item.id != -1) {
                                        val listType = SourceDataType.ChannelsBundleType(item)

                                        onActionFunc.invoke(
                                            TvAction.UpdateModelAction(
                                                TvModel.GlobalTvModelState.LIST(listType),
                                                params.value.selectedCategory,
                                                null,
                                                null,
                                                currentNavigationItems,
                                                false,
                                            ),
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .height(sizeForBundle.height.dp)
                                .width(sizeForBundle.width.dp),
                            shape = CardDefaults.shape,
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = getAppDimens().value5dp,
                            ),
                            content = {
                                MobileBundleCard(item, index)
                            },
                        )
                    }
                }
            }

        // The column's line dimensions follow params.isBundles: the bundle set when it is true,
        // the channel set otherwise. This differs from the orientation effect above, which chooses
        // by the selected category's id.
        MobileTvMainScreenGridContent(
            minaColumnState = gridState,
            params = params.value,
            pagingSourceChannels = uiState.pagingSourceChannels,
            minaColumnDimensions = if (!params.value.isBundles) dimensionsState.value.dimensionsForChannel else dimensionsState.value.dimensionsForBundles,
            itemFeaturedContent = itemFeaturedContent,
            itemMiddleContent = itemMiddleContent,
            itemVerticalContent = itemVerticalContent,
            isFullScreen = isFullScreen,
        )
    }
}

/**
 * Draws nothing while there is no channel paging source. Otherwise it links paging to the column's
 * scrolling and shows the loaded items, or an empty list when the content state is not CONTENT.
 */
@Composable
private fun MobileTvMainScreenGridContent(
    minaColumnState: MinaColumnState,
    params: GridParams,
    pagingSourceChannels: PagingSource<*>?,
    minaColumnDimensions: MinaColumnPxDimensions,
    itemFeaturedContent: (@Composable () -> Unit)?,
    itemMiddleContent: (@Composable () -> Unit)?,
    itemVerticalContent: @Composable (BaseNameEntity, Int) -> Unit,
    isFullScreen: Boolean,
) {
    if (pagingSourceChannels != null) {
        val pagingListener = pagingSourceChannels
        val coroutineScope = rememberCoroutineScope()
        // a category's new channel source gets its own helper, so the grid shows that source's channels
        val pagingHelper = remember(pagingListener) {
            BasicPagingHelper(
                pagingListener,
                coroutineScope,
            )
        }
        // Returns a lambda rather than a value, so every call reads whether the column scrolls now.
        val listener = remember {
            { minaColumnState.minaBoxState.isScrollInProgress }
        }

        ScrollListenerPagingHelper(listener, pagingHelper)

        // The items come from the helper's content state rather than straight from the paging
        // source. Reading content.value here recomposes the column whenever the helper publishes a
        // new list.
        val content = pagingHelper.content
        // Any content state other than CONTENT gives the column an empty list, so no cards are
        // drawn, even if the helper already holds items.
        val listDto = if (params.contentState != ContentState.CONTENT) {
            ListDto(emptyList<BaseNameEntity>())
        } else {
            ListDto(content.value)
        }

        // Top padding uses value64dp in full screen and value10dp otherwise, with value60dp at the
        // bottom. The linesHelper from params sets how the items are grouped into lines.
        MinaColumn(
            modifier = Modifier.fillMaxSize(fraction = 1f),
            listDto = listDto,
            linesDimensions = minaColumnDimensions,
            minaColumnState = minaColumnState,
            itemVerticalContent = itemVerticalContent,
            contentPadding = PaddingValues(
                top = if (isFullScreen) getAppDimens().value64dp else getAppDimens().value10dp,
                bottom = getAppDimens().value60dp,
            ),
            itemFeaturedContent = itemFeaturedContent,
            itemMiddleContent = itemMiddleContent,
            linesHelper = params.linesHelper,
        )
    }
}
