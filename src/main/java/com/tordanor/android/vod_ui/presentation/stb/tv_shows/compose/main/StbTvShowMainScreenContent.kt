/*
 * Draws the set-top-box TV show main screen by passing the paged category rows of a
 * TvShowMainUiState.Content to StbBaseMainMinaScreenContent. Each row's card size and header text
 * come from its CategoryContentItem type, and the row is drawn by StbBaseMinaListFakeFocusableRow
 * with a card composable chosen for that type. A clicked card is wrapped in a BaseRowItem and
 * passed to rememberItemClick, which builds a TvShowAction with the form* helpers. onClick then
 * forwards that action to onActionFunc unless the item is blocked by ACL. mainFocusBLockState
 * decides which id the screen gets as its preselected sub item.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.roundToPx
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.getCategoryBgId
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileCategoryCardNew
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContent
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardHorizontal
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardVertical
import com.tordanor.android.base_ui.compose.stb.bundles.StbBundleCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalFeaturedCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowCategoryAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllCategoryAction
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListDimensions
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowuiStateKt.getHeaderString
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.StbBaseMinaListFakeFocusableRow
import kotlin.reflect.KFunction1

/**
 * Stb Tv show screen Content
 */
@Composable
fun StbTvShowMainScreenContent(
    onActionFunc: KFunction1<TvShowAction, Unit>,
    currentNavigationItems: NavigationItems,
    uiState: TvShowMainUiState.Content,
    onExternalKeyEvents: (KeyEvent.() -> Boolean)
) {

    // Captured here so the row lambdas can resolve header strings and category names from
    // resources.
    val context = LocalContext.current
    // Only the ACL flag decides whether the action is forwarded; the third argument, the
    // content-availability result, plays no part in that decision.
    val onClick = remember {
        { action: TvShowAction, isBlockedByAcl: Boolean, _: Boolean ->
            if (!isBlockedByAcl) {
                onActionFunc(action)
            }
        }
    }

    // Remembered with currentNavigationItems as key, so each click uses the current ones.
    val rememberItemClick = remember(currentNavigationItems) {
        { item: BaseRowItem ->

            val entity: BaseNameEntity? = item.item

            // Branches are tried in order, so a see-all item is handled before any entity check;
            // an entity that matches no branch makes the click do nothing.
            when {
                entity is VodSeeAllItem -> {
                    // Only a TvShowCategory row yields an action; any other category gives null
                    // and the click is dropped by the let below.
                    val action = when (val category: BaseCategory? = item.category) {
                        is TvShowCategory -> {
                            // Subcategory rows open the see-all view for the category itself,
                            // while other rows open see-all for the row's data type. The same
                            // category is passed as both category arguments.
                            if (item.isSubCategoryRow) {
                                formTvShowSeeAllCategoryAction(currentNavigationItems, category, category)
                            } else {
                                formTvShowSeeAllAction(currentNavigationItems, item.type, category, category)
                            }
                        }
                        else -> {
                            null
                        }
                    }

                    action?.let {
                        onClick(action, false, isContentAvailable(true, null))
                    }
                }

                // A TvShow opens details only when its row category is a TvShowCategory; otherwise
                // it falls through and nothing happens.
                entity is TvShow && item.category is TvShowCategory -> {
                    val category = item.category as TvShowCategory
                    val action = formTvShowDetailsAction(entity, currentNavigationItems, item.type, category, category, false)
                    // The ACL flag is read from the show itself, so a blocked show builds its
                    // action but onClick never forwards it.
                    val blockedByAcl = entity.isBlockedByAcl
                    onClick(action, blockedByAcl, isContentAvailable(entity.free, entity.purchaseInfo))
                }

                // The row category is cast to TvShowCategory without a check, so a category entity
                // in a row whose category is not a TvShowCategory fails with a ClassCastException
                // here.
                entity is TvShowCategory -> {
                    val action = formTvShowCategoryAction(currentNavigationItems, item.type, entity as TvShowCategory, item.category as TvShowCategory)
                    onClick(action, false, isContentAvailable(true, null))
                }

                // A bundle opens a see-all list whose source type wraps the bundle itself, so the
                // list shows that bundle's content.
                entity is BundleItem && item.category is TvShowCategory -> {
                    val sourceDataTypeTyped = SourceDataType.TvShowBundleType(entity)
                    val category = item.category as TvShowCategory
                    val action = formTvShowSeeAllAction(currentNavigationItems, sourceDataTypeTyped, category, category)
                    onClick(action, false, isContentAvailable(true, null))
                }

            }
        }
    }

    // Density, screen height and padding are read during composition and captured by getDimensions
    // below.
    val density = LocalDensity.current
    val containerScreenHeightDp = LocalConfiguration.current.screenHeightDp
    val containerHorizontalPadding = getAppDimens().value16dp

    // Maps a row to its pixel dimensions. Subcategory rows use the category card size,
    // default-type rows use the MovieRecommendedType size, and any other row, including a null
    // item, uses the size for its own type.
    val getDimensions = remember {
        { item: RowGlobalItem? ->
            val card = when {
                item?.isSubCategoryItems == true -> getStbCardSizeByType(SourceDataType.CategoryType, containerScreenHeightDp)
                item?.type == SourceDataType.DefaultType -> getStbCardSizeByType(SourceDataType.MovieRecommendedType, containerScreenHeightDp)
                else -> {
                    getStbCardSizeByType(item?.type, containerScreenHeightDp)
                }
            }
            // Width, height and padding are given in dp, and roundToPx converts
            // them to pixels with the current density.
            MinaListDimensions(
                endPadding = containerHorizontalPadding, itemWidth = card.width,
                itemHeight = card.height
            ).roundToPx(density)
        }
    }

    // True when the selected subcategory differs from the selected category, or when the state
    // came from category content. For example, category id 5 with subcategory id 5 and no
    // category-content origin gives false.
    val mainFocusBLockState = uiState.selectedCategory.id != uiState.selectedSubCategory.id || uiState.state.isFromCategoryContent

    // The elvis operator binds only to the else branch. When the state is true the subcategory id
    // is used; otherwise extrasId is used, or the selected item's id when extrasId is null.
    StbBaseMainMinaScreenContent(
        source = uiState.pagingSourceCategory,
        selectedCategoryId = uiState.selectedCategory.id,
        selectedSubId = if (mainFocusBLockState) uiState.selectedSubCategory.id else uiState.state.extrasId
            ?: uiState.selectedItem?.id,
        contentItem = remember<@Composable (StbVerticalRowsContentItemParams) -> Unit>(rememberItemClick) {
            { params ->
                val contentItem = params.contentItem as CategoryContentItem
                // Read again inside the row composable so that card sizes follow the current
                // configuration.
                val containerScreenHeightDp = LocalConfiguration.current.screenHeightDp

                // Subcategory rows take the category card size and default-type rows take the
                // MoviesLastAddedType size. This card size is used both for the Box around each
                // card and for the row height.
                val card = when {
                    contentItem.isSubCategoryItems -> {
                        getStbCardSizeByType(SourceDataType.CategoryType, containerScreenHeightDp)
                    }
                    contentItem.type == SourceDataType.DefaultType -> {
                        getStbCardSizeByType(SourceDataType.MoviesLastAddedType, containerScreenHeightDp)
                    }
                    else -> {
                        getStbCardSizeByType(contentItem.type, containerScreenHeightDp)
                    }
                }

                // Subcategory rows show the category name only when the parent is empty and an
                // empty string otherwise. Default-type rows build their header with
                // getHeaderString, and every other type uses the category name for its type. A
                // null category name is turned into an empty string at the call below.
                val headerTextAnnotatedString: String? = when {
                    contentItem.isSubCategoryItems -> {
                        if (contentItem.isParentEmpty) contentItem.category.name else ""
                    }
                    else -> {
                        if (SourceDataType.DefaultType == contentItem.type) getHeaderString(
                            contentItem.category as TvShowCategory,
                            contentItem.type,
                            context
                        ) else getCategoryName(contentItem.type, context.resources)
                    }
                }

                // Keyed on rememberItemClick, so the wrapper is rebuilt whenever the navigation
                // items change and the click lambda sees that new instance.
                val itemClickFunc = remember(rememberItemClick) { { clickedItem: BaseRowItem -> rememberItemClick(clickedItem) } }
                val title: @Composable (Any?, Any?, Any?, Any?) -> Unit
                val minaItemContent: @Composable (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit
                // Every branch draws an empty title. Subcategory, featured, last-added, default
                // and bundle rows draw, in a Box of card size, the card Home draws for the same
                // row kind, while other types draw nothing for items.
                when {
                    contentItem.isSubCategoryItems -> {
                        title = remember { @Composable { _: Any?, _: Any?, _: Any?, _: Any? -> } }
                        minaItemContent = remember {
                            // The index is cast to Int and picks the category card background; a
                            // non-see-all item must be a BaseNameEntity, or the cast fails.
                            @Composable { _: Any?, _: Any?, item: Any?, _: Any?, index: Any?, _: Any? ->
                                Box(modifier = Modifier.size(card)) {
                                    if (item is VodSeeAllItem) StbSeeAllCardHorizontal(cardSize = card)
                                    else MobileCategoryCardNew(getCategoryBgId(index as Int), (item as BaseNameEntity).name ?: "")
                                }
                            }
                        }
                    }
                    contentItem.type == SourceDataType.FeaturedTvShowType -> {
                        title = remember { @Composable { _: Any?, _: Any?, _: Any?, _: Any? -> } }
                        minaItemContent = remember {
                            // The second slot must hold a () -> Boolean focus getter, which the
                            // featured card reads to draw its focused look.
                            @Composable { _: Any?, isFocused: Any?, item: Any?, _: Any?, _: Any?, _: Any? ->
                                Box(modifier = Modifier.size(card)) { StbVodVerticalFeaturedCard(item as BaseNameEntity, isFocused as () -> Boolean, card) }
                            }
                        }
                    }
                    // Default-type rows share the last-added card layout, and a see-all item in
                    // these rows gets the vertical see-all card.
                    contentItem.type == SourceDataType.TvShowLastAddedType
                            || contentItem.type == SourceDataType.DefaultType -> {
                        title = remember { @Composable { _: Any?, _: Any?, _: Any?, _: Any? -> } }
                        minaItemContent = remember {
                            @Composable { _: Any?, _: Any?, item: Any?, _: Any?, _: Any?, _: Any? ->
                                Box(modifier = Modifier.size(card)) {
                                    if (item is VodSeeAllItem) StbSeeAllCardVertical(size = card)
                                    else StbVodVerticalSimpleCard(item as BaseNameEntity, Modifier, size = card)
                                }
                            }
                        }
                    }
                    // Bundle rows match on the type class rather than on equality, because each
                    // TvShowBundleType wraps its own bundle.
                    contentItem.type is SourceDataType.TvShowBundleType
                    -> {
                        title = remember { @Composable { _: Any?, _: Any?, _: Any?, _: Any? -> } }
                        minaItemContent = remember {
                            // Bundle items draw a bundle card at their index, and any other item
                            // in the row is drawn as the horizontal see-all card.
                            @Composable { _: Any?, _: Any?, item: Any?, _: Any?, index: Any?, _: Any? ->
                                Box(modifier = Modifier.size(card)) {
                                    if (item is BundleItem) StbBundleCard(item = item, index = index as Int, size = card)
                                    else StbSeeAllCardHorizontal(cardSize = card)
                                }
                            }
                        }
                    }
                    else -> {
                        title = remember { @Composable { _: Any?, _: Any?, _: Any?, _: Any? -> } }
                        minaItemContent = remember { @Composable { _: Any?, _: Any?, _: Any?, _: Any?, _: Any?, _: Any? -> } }
                    }
                }

                // Items are wrapped in ListDto, and the header falls back to an empty string when
                // the computed header is null.
                StbBaseMinaListFakeFocusableRow(
                    items = ListDto(contentItem.items),
                    previewContent = title,
                    state = params.minaState,
                    height = card.height,
                    contentItem = minaItemContent,
                    headerString = headerTextAnnotatedString.orEmpty(),
                    selectedItemSharedLambda = params.updateSelectedRowValues as (BaseIdEntity) -> Any?,
                    componentStateProperty = params.linkInternalState,
                    click = { itemClickFunc(BaseRowItem(contentItem.category, it as BaseNameEntity, contentItem.type, contentItem.isSubCategoryItems)) },
                    isNeedCentered = false,
                    useCard = true,
                    useDefaultHorizontalParentPadding = true,
                    isSelectedStateEnable = false,
                    width = params.width,
                    dimensions = params.dimensions
                )
            }
        },
        lambda_7,
        onExternalKeyAction = onExternalKeyEvents,
        isSubCategorySelected = mainFocusBLockState,
        isInternalItemCanBeFocusedOnPreview = remember {
            { baseIdEntity: BaseIdEntity? ->
                baseIdEntity is BundleItem && baseIdEntity.purchaseInfo == null
            }
        },
        getDimensions = getDimensions)

}
