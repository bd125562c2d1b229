package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.base_rows.SelectedItem
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbBaseVerticalRowsMinaGridFakeFocus
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbBaseVerticalRowsMinaWithPreviewFakeFocusPaging
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.StbKeyEventsEngine
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.StbMainScreenVerticalComponentController
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.rememberedStbMainScreenVerticalComponentController
import com.tordanor.android.base_ui.compose.stb.grids.list.rememberLazyLayoutState
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController

@Suppress("UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER")
@Composable
internal fun StbBaseMainMinaScreenContentNOTPaging(
    content: ListDto,
    contentItem: @Composable (group: RowGlobalItem) -> Unit,
    isNeedHideOther: (selectedItem: RowGlobalItem?) -> Boolean,
    previewItem: @Composable LazyItemScope.(
        itemBox: BoxScope,
        selectedItem: SelectedItem,
        navUp: () -> Unit,
    ) -> Unit,
    isFocusPreviewEnable: (RowGlobalItem?, BaseIdEntity?) -> Boolean,
    onExternalKeyAction: (action: KeyAction) -> Unit,
    getIsCarouselEnabled: (RowGlobalItem?) -> Boolean,
    getAutoScrollParams: (RowGlobalItem?) -> AutoScrollSettings?,
    gridComponentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    isNeedTopAlignForSecondPosition: Boolean,
    isNeedSimulateUpByOkClick: ((BaseIdEntity?) -> Boolean)? = remember { { true } },
    getDimensions: (PlaceholderCategoryState) -> Dimensions,
) {
    val coroutineScope = rememberCoroutineScope()
    // Positions outside the list give a null row, which isNeedHideOther must accept.
    val isNeedHideOtherByPosition: (Int) -> Boolean = remember {
        { position -> isNeedHideOther(content.list.getOrNull(position)) }
    }
    val state = rememberLazyLayoutState(
        initialRowPosition = initialRowPosition,
        isNeedHideOther = isNeedHideOtherByPosition,
        isNeedTopAlignForSecondState = isNeedTopAlignForSecondPosition,
        searchOrListChangeListener = remember { { } },
    )
    val componentController: StbMainScreenVerticalComponentController = rememberedStbMainScreenVerticalComponentController(
        isPreviewCanBeFocused = isFocusPreviewEnable,
        initialRowPosition = initialRowPosition,
    )
    // Returns the click handler's result. It returns true when nothing is selected or the
    // selection has no handler. The selected item must be a BaseNameEntity.
    val clickRowItem: () -> Boolean = remember {
        {
            val selectedInternalItem = componentController.selectedInternalItem.value
            val onClick = selectedInternalItem?.onClick
            if (selectedInternalItem != null && onClick != null) {
                onClick(selectedInternalItem.selectedItem as BaseNameEntity)
            } else {
                true
            }
        }
    }

    // One engine is shared by the key modifier, the preview and the grid. The grid attaches itself
    // through linkEvents, so key events reach all three.
    val sharedEvents = remember {
        StbKeyEventsEngine(coroutineScope)
    }

    // Registered on every recomposition, like the paging variant.
    LocalNavBarController.current.setBasicContentRequesterForFeature(gridComponentRequester)

    // BoxWithConstraints supplies maxHeight and maxWidth to the grid below.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .stbGlobalFakeFocusModifierWithGridControlNew(
                ref = componentController.focusItemsMap,
                eventsEngine = sharedEvents,
                gridState = state,
                goToBlockItem = clickRowItem,
                gridComponentRequester = gridComponentRequester,
                onExternalKeyAction = onExternalKeyAction,
                controller = componentController,
                isScrollInProgress = state::isScrollActiveStateFlow,
                isNeedSimulateUpByOkClick = isNeedSimulateUpByOkClick,
            )
            .testTag("vertical_rows"),
    ) {
        // Box children draw in order, so the grid composed after this preview is drawn over it.
        StbMainScreenComponentPreview(
            gridController = componentController,
            previewItemContent = previewItem,
            rowsEngine = sharedEvents,
        )

        StbBaseVerticalRowsMinaGridFakeFocus(
            dto = content,
            updatedSelectedGlobalItem = componentController::updateSelectedGlobalItem,
            isNeedHideOther = isNeedHideOther,
            itemContent = contentItem,
            maxHeight = maxHeight,
            updatedSelectedInternalItem = componentController::updatedSelectedInternalItem,
            linkEvents = sharedEvents::linkEvents,
            getSelectedGlobalIndex = componentController::getSelectedGlobalIndex,
            scrollState = state,
            getIsCarouselEnabled = getIsCarouselEnabled,
            getAutoScrollParams = getAutoScrollParams,
            initialItemPositionInRow = initialInsideRowPosition,
            containerMaxWidth = maxWidth,
            linkComponentState = componentController::linkComponentState,
            getDimensions = getDimensions,
        )
    }
}

/**
 * T is only the type of subComponentPageEntity handed to contentItem. It is passed through
 * unchanged.
 */
@Composable
internal fun <T> StbBaseMainScreenContent(
    source: PagingSource,
    selectedCategoryId: Int?,
    selectedSubId: Int?,
    contentItem: @Composable StbAction.(
        group: RowGlobalItem,
        parentWidth: Dp,
        isVerticalScrollInProgressState: State<Boolean>,
        subComponentPageEntity: T?,
    ) -> Unit,
    previewItem: @Composable LazyItemScope.(
        itemBox: BoxScope,
        selectedItem: SelectedItem,
        navUp: () -> Unit,
    ) -> Unit,
    requester: FocusRequester? = null,
    onExternalKeyAction: (action: KeyAction) -> Unit,
    isSubCategorySelected: Boolean,
    isPreviewEnabled: Boolean = true,
    isInternalItemCanBeFocusedOnPreview: (internalItem: BaseIdEntity?) -> Boolean,
) {
    val nonNullRequester = remember { requester ?: FocusRequester() }

    LocalNavBarController.current.setBasicContentRequesterForFeature(nonNullRequester)

    // Read on every recomposition here, but the remembered positions below still use only the
    // first value.
    val itemsList = source.getDataList()

    val selectedCategoryPosition = remember {
        itemsList?.run {
            if (isSubCategorySelected) indexOfLast { it?.id == selectedCategoryId }
            else indexOfFirst { it?.id == selectedCategoryId }
        }.takeIf { it != -1 } ?: 0
    }

    val selectedCategoryItems = remember {
        itemsList?.takeIf { it.isNotEmpty() }?.get(selectedCategoryPosition)?.items
    }

    val selectedSubCategoryPosition = remember {
        when {
            selectedSubId == null -> 0
            else -> (selectedCategoryItems?.indexOfFirst { (it as BaseNameEntity).id == selectedSubId }).takeIf { it != -1 } ?: selectedCategoryItems?.lastIndex ?: 0
        }
    }

    val isNeedHideOtherLambda: (RowGlobalItem?) -> Boolean = remember {
        { group: RowGlobalItem? ->
            if (isPreviewEnabled) {
                val firstItem = group?.items?.firstOrNull()
                val isPreviewNeedToBeBlocked: Boolean =
                    (firstItem is ChannelItem && !AppConfigProvider.getConfig().isChannelPreviewEnable())

                val additionalConstraint = group?.type

                group?.isSubCategoryItems() != true
                        && additionalConstraint != SourceDataType.FeaturedMoviesType
                        && additionalConstraint != SourceDataType.FeaturedTvShowType
                        && additionalConstraint != SourceDataType.FeaturedTvType
                        && !isPreviewNeedToBeBlocked
            } else {
                false
            }
        }
    }

    val isFocusPreviewEnable: (RowGlobalItem?, internalFocusedItem: BaseIdEntity?) -> Boolean = remember {
        { group: RowGlobalItem?, internalFocusedItem: BaseIdEntity? ->
            isPreviewEnabled
                    && !((group?.isSubCategoryItems() == true || group?.type !is SourceDataType.ChannelsBundleType)
                    && group?.type !is SourceDataType.TvShowBundleType
                    && group?.type !is SourceDataType.MovieBundleType
                    && group?.type !is SourceDataType.BannerType)
                    && isInternalItemCanBeFocusedOnPreview(internalFocusedItem)
        }
    }

    val onKeyboardStateChanged: (state: Boolean) -> Unit = remember { {} }
    val onKeyboardActivatedChanged: (isActive: Boolean) -> Unit = remember { {} }

    StbBaseVerticalRowsWithPreviewFakeFocusPaging(
        getPagingSource = source,
        itemContent = contentItem,
        isNeedHideOther = isNeedHideOtherLambda,
        previewItemContent = previewItem,
        isFocusPreviewEnable = isFocusPreviewEnable,
        onExternalKeyAction = onExternalKeyAction,
        onKeyboardStateChanged = onKeyboardStateChanged,
        onKeyboardActivatedChanged = onKeyboardActivatedChanged,
        basicContentRequester = nonNullRequester,
        verticalRowInitPositionGlobal = selectedCategoryPosition,
        horizontalRowValuesOnInit = selectedSubCategoryPosition,
        isActiveState = false,
        onStyleChanged = null,
    )
}
