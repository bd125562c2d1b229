/*
 * Builds the set-top-box movies main screen from a MovieMainUiState.Content and hands it to
 * StbBaseMainMinaScreenContent, which shows the paged category rows. For each row the screen asks
 * for a composable; this code picks the card size, header and card for that row from its
 * CategoryContentItem and wraps it in a fake-focusable horizontal list. Clicks on a card come back
 * as BaseRowItem values, which onItemClick turns into a MovieAction and passes to onActionFunc.
 * The same size rules also produce pixel dimensions per row, and the selected category and
 * sub-category ids tell the screen which row to highlight.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.main

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.getCategoryBgId
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileCategoryCardNew
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContent
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardHorizontal
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardVertical
import com.tordanor.android.base_ui.compose.stb.bundles.StbBundleCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalFeaturedCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieCategoryAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieSeeAllAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieSeeCategoryContentAction
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListDimensions
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.roundToPx
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiStateKt.getHeaderString
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListPxDimensions
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.StbBaseMinaListFakeFocusableRow
import kotlin.reflect.KFunction

/**
 * onActionFunc is cast and called as a function of one Action, so at runtime it must accept a
 * single Action argument; onExternalKeyEvents is passed through unchanged as the screen's external
 * key handler.
 */
@Composable
fun StbMovieMainScreenContent(
    onActionFunc: KFunction<Unit>,
    currentNavigationItems: NavigationItems,
    uiState: MovieMainUiState.Content,
    onExternalKeyEvents: (KeyEvent) -> Boolean
) {

    // The context is needed both to build navigation actions and to read resources for fallback
    // category names.
    val context: Context = LocalContext.current
    // dispatch takes a MovieAction plus two flags; it calls onActionFunc with the action as its
    // only argument.
    @Suppress("UNCHECKED_CAST")
    val dispatch: (MovieAction, Boolean, Boolean) -> Unit = remember {
        { action, isBlocked, isAvailable ->
            (onActionFunc as (Action) -> Unit)(action)
        }
    }

    // Remembered with the context and currentNavigationItems as keys, so each click uses the
    // current ones.
    val onItemClick = remember(currentNavigationItems, context) {
        // Routes a click by the runtime type of the clicked item: see-all tile, movie, nested
        // category or bundle; any other item type falls through all branches and does nothing.
        fun(params: BaseRowItem) {
            val item: BaseNameEntity? = params.item
            val currentCategory: BaseCategory? = params.category
            val rowType: SourceDataType = params.type

            // A see-all tile opens the category's content when the row lists sub-categories, and
            // the full list of the row's type otherwise.
            if (item is VodSeeAllItem) {
                val state = if (currentCategory is MovieCategory) {
                    if (params.isSubCategoryRow) {
                        formMovieSeeCategoryContentAction(currentNavigationItems, rowType, currentCategory, context)
                    } else {
                        formMovieSeeAllAction(currentNavigationItems, rowType, currentCategory, context)
                    }
                } else null
                // state stays null when the row's category is not a MovieCategory, and then no
                // action is sent.
                if (state != null) dispatch(state, false, isContentAvailable(true, null))
            } else if (item is Movie) {
                if (currentCategory is MovieCategory) {
                    // The row's category is passed as both the main and the sub-category of the
                    // details action; a movie in a row without a MovieCategory is ignored.
                    dispatch(
                        formMovieDetailsAction(
                            context,
                            currentNavigationItems,
                            params.type,
                            item,
                            currentCategory,
                            currentCategory,
                            false
                        ),
                        item.isBlockedByAcl,
                        isContentAvailable(item.free, item.purchaseInfo)
                    )
                }
            } else if (item is MovieCategory) {
                // Unlike the other branches, this one requires the row's category to be a
                // MovieCategory: a null or other category makes the cast throw a
                // ClassCastException.
                dispatch(
                    formMovieCategoryAction(item, currentNavigationItems, rowType, currentCategory as MovieCategory),
                    false,
                    isContentAvailable(true, null)
                )
            } else if (item is BundleItem) {
                if (currentCategory is MovieCategory) {
                    // A bundle click does not open details; it switches the model to a list of
                    // that bundle's content, titled by the bundle name or, if that is null, by the
                    // name the type gives from resources.
                    val type = SourceDataType.MovieBundleType(item)
                    dispatch(MovieAction.UpdateModelState(
                        state = MoviesModel.GlobalMoviesModelState.List(type, item.name ?: getCategoryName(type, context.resources), ""),
                        mainCategory = currentCategory,
                        subCategory = currentCategory,
                        null,
                        newGlobalMovieStackItem = currentNavigationItems,
                        false
                    ), false, isContentAvailable(true, null))

                }
            }

        }
    }

    // Produces the composable for one row; it is rebuilt only when onItemClick changes, so new
    // navigation items or a new context also give a new row lambda.
    val contentItemSourceLambda: @Composable (StbVerticalRowsContentItemParams) -> Unit = remember(onItemClick) {
        @Composable { params: StbVerticalRowsContentItemParams ->
            val contentItem = params.contentItem as CategoryContentItem
            // Card sizes scale with the screen height in dp, read from the current configuration.
            val screenHeightDp = LocalConfiguration.current.screenHeightDp

            // Sub-category rows use the category card size, DefaultType rows use the last-added
            // movie size, and every other row uses the size for its own type; for example, a
            // FeaturedMoviesType row gets the featured card size.
            val itemSize = if (contentItem.isSubCategoryItems) {
                getStbCardSizeByType(type = SourceDataType.CategoryType, containerHeight = screenHeightDp)
            } else {
                if (contentItem.type == SourceDataType.DefaultType) {
                    getStbCardSizeByType(type = SourceDataType.MoviesLastAddedType, containerHeight = screenHeightDp)
                } else {
                    getStbCardSizeByType(type = contentItem.type, containerHeight = screenHeightDp)
                }
            }
            // A sub-category row shows the parent category's name only when isParentEmpty is true,
            // and an empty header otherwise; DefaultType rows take their header from the category,
            // other rows from the type's resource name.
            val header = if (contentItem.isSubCategoryItems) {
                if (contentItem.isParentEmpty) {
                    contentItem.category.name
                } else ""
            } else {
                if (SourceDataType.DefaultType == contentItem.type) {
                    getHeaderString(contentItem.category as MovieCategory, contentItem.type, context)
                } else {
                    getCategoryName(contentItem.type, context.resources)
                }
            }
            // Remembered with onItemClick as key, so the row wrapper follows the current handler.
            val itemClick: (BaseRowItem) -> Unit = remember(onItemClick) { { onItemClick(it) } }

            // Each row kind gets its own stub and card content
            val stubContent: @Composable (Modifier, Boolean, Int, Int) -> Unit
            val listContentItemSource: @Composable (BaseIdEntity, Modifier, Boolean, Boolean, Int, Int) -> Unit
            // Each branch draws the card Home draws for the same row kind, in a Box sized to the
            // card. Only the fallback branch leaves the card box empty and unsized.
            if (contentItem.isSubCategoryItems) {
                // Every branch sets both stubContent and listContentItemSource, since they are
                // vals without initial values.
                stubContent = remember {
                    @Composable { modifier: Modifier, _: Boolean, _: Int, _: Int -> Box(modifier = modifier) }
                }
                // The index picks the background for each category card, and a category with a
                // null name shows an empty title; see-all tiles in this row use the horizontal
                // card.
                listContentItemSource = remember {
                    @Composable { item: BaseIdEntity, modifier: Modifier, _: Boolean, _: Boolean, index: Int, _: Int ->
                        Box(modifier = modifier.size(itemSize)) {
                            if (item is VodSeeAllItem) StbSeeAllCardHorizontal(cardSize = itemSize)
                            else MobileCategoryCardNew(getCategoryBgId(index), (item as BaseNameEntity).name ?: "")
                        }
                    }
                }
            } else {
                when (contentItem.type) {
                    SourceDataType.FeaturedMoviesType -> {
                        stubContent = remember {
                            @Composable { modifier: Modifier, _: Boolean, _: Int, _: Int -> Box(modifier = modifier) }
                        }
                        listContentItemSource = remember {
                            // isFocused is handed to the featured card as a lambda, so the card
                            // reads the focus value it was given when it draws.
                            @Composable { item: BaseIdEntity, modifier: Modifier, isFocused: Boolean, _: Boolean, _: Int, _: Int ->
                                Box(modifier = modifier.size(itemSize)) { StbVodVerticalFeaturedCard(item as BaseNameEntity, { isFocused }, itemSize) }
                            }
                        }
                    }
                    SourceDataType.MovieRecommendedType,
                    SourceDataType.MoviesLastAddedType,
                    SourceDataType.DefaultType -> {
                        stubContent = remember {
                            @Composable { modifier: Modifier, _: Boolean, _: Int, _: Int -> Box(modifier = modifier) }
                        }
                        listContentItemSource = remember {
                            @Composable { item: BaseIdEntity, modifier: Modifier, _: Boolean, _: Boolean, _: Int, _: Int ->
                                Box(modifier = modifier.size(itemSize)) {
                                    // A see-all tile at the end of a simple row uses the vertical
                                    // card at the same size as the movie cards, so the row keeps
                                    // one height.
                                    if (item is VodSeeAllItem) StbSeeAllCardVertical(size = itemSize)
                                    else StbVodVerticalSimpleCard(item as BaseNameEntity, Modifier, size = itemSize)
                                }
                            }
                        }
                    }
                    is SourceDataType.MovieBundleType -> {
                        stubContent = remember {
                            @Composable { modifier: Modifier, _: Boolean, _: Int, _: Int -> Box(modifier = modifier) }
                        }
                        listContentItemSource = remember {
                            @Composable { item: BaseIdEntity, modifier: Modifier, _: Boolean, _: Boolean, index: Int, _: Int ->
                                Box(modifier = modifier.size(itemSize)) {
                                    // Items that are not bundles in a bundle row are drawn as
                                    // horizontal see-all cards, and the index is passed on to each
                                    // bundle card.
                                    if (item is BundleItem) StbBundleCard(item = item, index = index, size = itemSize)
                                    else StbSeeAllCardHorizontal(cardSize = itemSize)
                                }
                            }
                        }
                    }
                    else -> {
                        stubContent = remember {
                            @Composable { modifier: Modifier, _: Boolean, _: Int, _: Int -> Box(modifier = modifier) }
                        }
                        listContentItemSource = remember {
                            // Rows of any other type draw only an empty, unsized Box for each
                            // item.
                            @Composable { _: BaseIdEntity, modifier: Modifier, _: Boolean, _: Boolean, _: Int, _: Int ->
                                Box(modifier = modifier)
                            }
                        }
                    }
                }
            }
            // The list calls isFocused() for each item and passes the result on, and its height is
            // the card height chosen above, so each row is as tall as its cards.
            StbBaseMinaListFakeFocusableRow(
                items = ListDto(contentItem.items),
                contentItem = { _, isFocused, item, _, index, _ -> listContentItemSource(item, Modifier, isFocused(), false, index, 0) },
                state = params.minaState,
                height = itemSize.height,
                headerString = header.orEmpty(),
                componentStateProperty = params.linkInternalState,
                selectedItemSharedLambda = params.updateSelectedRowValues as (BaseIdEntity) -> Any?,
                previewContent = { _, _, _, _ -> },
                click = { itemClick(BaseRowItem(contentItem.category, it as BaseNameEntity, contentItem.type, contentItem.isSubCategoryItems)) },
                false,
                true,
                true,
                false,
                width = params.width,
                dimensions = params.dimensions
            )
        }
    }

    // rowStub draws nothing for any of its four arguments.
    val rowStub: @Composable (Any?, Any?, Any?, Any?) -> Unit = remember {
        @Composable { _: Any?, _: Any?, _: Any?, _: Any? -> }
    }
    val focusRequester = remember { FocusRequester() }

    val mainState = uiState.state

    val selectedSubCategory = uiState.selectedSubCategory
    val selectedCategory = uiState.selectedCategory
    // This is recomputed when the selection or its origin changes. It
    // is true when the selected sub-category differs from the category, or when the state came
    // from category content.
    val categoryHighlightedModelState = remember(selectedCategory.id, selectedSubCategory.id, mainState.isFromCategoryContent) {
        // Example: category 12 with sub-category 12 and not from category content gives false;
        // picking sub-category 30 under 12 gives true.
        selectedCategory.id != selectedSubCategory.id || mainState.isFromCategoryContent
    }

    val density = LocalDensity.current
    val height = LocalConfiguration.current.screenHeightDp
    val value16 = getAppDimens().value16dp
    // Gives the screen pixel sizes for a row, using the same choice of card type as the row
    // itself, except that DefaultType rows are measured as recommended movie rows here.
    val getDimensions: (RowGlobalItem?) -> MinaListPxDimensions = remember {
        fun(rowGlobalItem: RowGlobalItem?): MinaListPxDimensions {
            // A null rowGlobalItem fails the sub-category test and the DefaultType test, so its
            // size comes from getStbCardSizeByType called with a null type.
            val itemSize = if (rowGlobalItem?.isSubCategoryItems == true) {
                getStbCardSizeByType(type = SourceDataType.CategoryType, containerHeight = height)
            } else {
                if (rowGlobalItem?.type == SourceDataType.DefaultType) {
                    getStbCardSizeByType(type = SourceDataType.MovieRecommendedType, containerHeight = height)
                } else {
                    getStbCardSizeByType(type = rowGlobalItem?.type, containerHeight = height)
                }
            }
            val rowHeight: Dp = itemSize.height
            val widthDp = itemSize.width

            // The row's item width and height, with the 16dp app spacing as end padding, are
            // converted to pixels with the current density.
            return MinaListDimensions(
                    itemWidth = widthDp,
                    itemHeight = rowHeight,
                    endPadding = value16
                ).roundToPx(density)
        }
    }

    val categoryPagingSource = uiState.pagingSourceCategory

    // When the sub-category is highlighted its id is used; otherwise the state's extrasId, then
    // the selected item's id, and the result is null when both are null.
    val selectedSubCategoryId = if (categoryHighlightedModelState) selectedSubCategory.id else mainState.extrasId ?: uiState.selectedItem?.id
    // Only a bundle with no purchase info counts here, and that result is passed as
    // isInternalItemCanBeFocusedOnPreview; a bought bundle or any other item gives false.
    val getIsBundle: (BaseIdEntity?) -> Boolean = remember { fun(rowItem: BaseIdEntity?): Boolean = rowItem is BundleItem && rowItem.purchaseInfo == null }

    // The paging source, the selection ids, the row builder, the sizing function and the key
    // handler all meet here, and the screen uses them to lay out and focus the rows.
    StbBaseMainMinaScreenContent(
        source = categoryPagingSource,
        selectedCategoryId = selectedCategory.id,
        selectedSubId = selectedSubCategoryId,
        contentItem = contentItemSourceLambda,
        rowStub,
        focusRequester,
        onExternalKeyAction = onExternalKeyEvents,
        isSubCategorySelected = categoryHighlightedModelState,
        isInternalItemCanBeFocusedOnPreview = getIsBundle,
        getDimensions = getDimensions
    )
}
