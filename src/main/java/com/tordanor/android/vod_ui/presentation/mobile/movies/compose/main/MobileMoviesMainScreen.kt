/*
 * Renders the mobile movies main screen as a paged vertical list of horizontal rows, one for each
 * RowGlobalItem in the paging source. For each row it picks a card renderer, card size, header
 * text and an optional header see-all click. Every tap is wrapped in a BaseRowItem and passed to
 * rememberItemClick, which builds a MovieAction from the item's runtime type and sends it to
 * onActionFunc. The remembered lambdas are created only once, so they read the callback and the
 * navigation items through rememberUpdatedState to see the latest values.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.main

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseVerticalRowsComponentPaging
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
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
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieCategoryAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieSeeAllAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieSeeCategoryContentAction
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiStateKt.getHeaderString
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction1

/**
 * Draws one content state of the screen. It keeps no state of its own beyond remembered lambdas,
 * and every user action leaves through onActionFunc.
 */
@Composable
fun MobileMoviesMainScreen(
    onActionFunc: (MovieAction) -> Unit,
    currentNavigationItems: NavigationItems,
    uiState: MovieMainUiState.Content,
    isMainScreenOnSelectedItem: Boolean,
) {
    // The remembered click handlers capture this context, because the action builders and the
    // category-name lookups need it.
    val context = LocalContext.current
    // Receives the action, whether the content is blocked and whether it is available
    val onActionFuncState = rememberUpdatedState(onActionFunc)
    // This is remembered without keys, so the same lambda instance survives recompositions. It
    // reads onActionFuncState.value only when called, so a newly passed onActionFunc still takes
    // effect.
    val onClick: (MovieAction, Boolean, Boolean) -> Unit = remember {
        { action, _, _ -> onActionFuncState.value(action) }
    }
    // rememberItemClick is created once, so it reads the navigation items through this state to
    // get the value current at click time.
    val navigationItemsState = rememberUpdatedState(currentNavigationItems)
    // Dispatches on the runtime type of the clicked item in this order: see-all tile, movie,
    // category, bundle. An item that matches none of these produces no action.
    val rememberItemClick: (BaseRowItem) -> Unit = remember {
        { clickedItem: BaseRowItem ->
            val currentNavigationItems = navigationItemsState.value
            val clickedItemObject = clickedItem.item
            if (clickedItemObject is VodSeeAllItem) {
                val seeAllType = clickedItem.type
                val seeAllCategory = clickedItem.category

                // A see-all click needs a MovieCategory. For any other category the action is null
                // and the let below skips the call.
                val action = if (seeAllCategory is MovieCategory) {
                    // In sub-category rows, see-all opens that category's content listing. In all
                    // other rows it opens the plain see-all listing.
                    if (clickedItem.isSubCategoryRow) {
                        formMovieSeeCategoryContentAction(currentNavigationItems, seeAllType, seeAllCategory, context)
                    } else {
                        formMovieSeeAllAction(currentNavigationItems, seeAllType, seeAllCategory, context)
                    }
                } else null

                action?.let { it -> onClick(it, false, isContentAvailable(true, null)) }
            } else if (clickedItemObject is Movie && clickedItem.category is MovieCategory) {
                val movie: Movie = clickedItemObject
                // The row category is passed twice, as both the main category and the selected
                // category of the details action.
                val action = formMovieDetailsAction(
                    context,
                    currentNavigationItems,
                    clickedItem.type,
                    movie,
                    clickedItem.category as MovieCategory,
                    clickedItem.category as MovieCategory,
                    false,
                )
                onClick(
                    action,
                    movie.isBlockedByAcl,
                    isContentAvailable(movie.free, movie.purchaseInfo),
                )
            } else if (clickedItemObject is MovieCategory) {
                // A tapped category card becomes a category action built from the card's own
                // category and the row's category.
                val action = formMovieCategoryAction(clickedItemObject, currentNavigationItems, clickedItem.type, clickedItem.category as MovieCategory)
                onClick(action, false, isContentAvailable(true, null))
            } else if (clickedItemObject is BundleItem && clickedItem.category is MovieCategory) {
                val bundleCategoryItem = clickedItemObject
                val clickedCategoryItemCategory = clickedItem.category as MovieCategory
                // Bundles have no action helper here. The bundle is wrapped as a MovieBundleType
                // source, and a list model state is built from it directly.
                val categoryItem = SourceDataType.MovieBundleType(bundleItem = bundleCategoryItem)
                // A bundle with no name falls back to the generic name for the bundle source type,
                // read from resources.
                val bundleName = bundleCategoryItem.name ?: getCategoryName(categoryItem, context.resources)
                val model =
                    MoviesModel.GlobalMoviesModelState.List(
                        dataType = categoryItem,
                        dataTitleDefault = bundleName,
                        dataTitleForOneItem = "",
                    )
                // As with movies, the bundle row's category is given as both the main and the
                // selected category.
                val action = MovieAction.UpdateModelState(model, clickedCategoryItemCategory, clickedCategoryItemCategory, null, currentNavigationItems, false)
                onClick(action, false, isContentAvailable(true, null))
            }
        }
    }

    // MobileBaseVerticalRowsComponentPaging calls this once per paged row, passing the row's list
    // state, a top offset and a query that says whether the list is scrolling.
    val contentItemSourceLambda: @Composable (content: RowGlobalItem, state: LazyListState, topStartItem: Dp, isScrolling: () -> Boolean) -> Unit =
        remember {
            @Composable { content: RowGlobalItem, state: LazyListState, topStartItem: Dp, isScrolling: () -> Boolean ->

                val baseItem: CategoryContentItem = content as CategoryContentItem
                // Card size follows the current screen width in dp, so it is recomputed when the
                // configuration changes, for example on rotation.
                val screenWidth = LocalConfiguration.current.screenWidthDp
                // The card type decides the size. Sub-category rows are sized as category cards,
                // default-type rows as recommended movies, and every other row by its own type.
                val itemType = if (baseItem.isSubCategoryItems) {
                    SourceDataType.CategoryType
                } else if (baseItem.type is SourceDataType.DefaultType) {
                    SourceDataType.MovieRecommendedType
                } else {
                    content.type
                }
                // Width is a fraction of the screen width. For example, a fraction of 0.3 on a
                // 400dp-wide screen gives 120dp, and the height is then derived from that width
                // for the same card type.
                val rowWidth: Float = getMobileCardWidthPercentFromTotalByType(itemType) * screenWidth
                val rowHeight = getMobileCardHeightByCardWidth(itemType, rowWidth.dp)

                // Wraps the tapped entity with this row's category, type and sub-category flag, so
                // rememberItemClick can build the matching action.
                val onItemClick: (BaseNameEntity) -> Unit = remember {
                    { clicked ->
                        rememberItemClick(
                            BaseRowItem(
                                baseItem.category,
                                clicked,
                                baseItem.type,
                                baseItem.isSubCategoryItems,
                            ),
                        )
                    }
                }
                // A row must hold at least one item, because last() throws NoSuchElementException
                // on an empty list. A trailing BaseSeeAll is treated as the row's see-all entry.
                val hasSeeAllItem = content.items.last() is BaseSeeAll
                // Sub-category rows add the localized collections word to the category name.
                // Default rows use the category-specific header, and all other rows use the
                // generic name of their source type.
                val contentTitleHeaderString = if (content.isSubCategoryItems) {
                    baseItem.category.name + " " + stringResource(id = R.string.collections)
                } else if (content.type == SourceDataType.DefaultType) {
                    getHeaderString((baseItem.category as MovieCategory), content.type, context)
                } else {
                    getCategoryName(content.type, context.resources)
                }

                // The see-all entry is removed from the cards so it appears only as a header
                // action. For example, five items ending in a see-all tile show four cards.
                val contentItems = if (hasSeeAllItem) content.items.dropLast(1) else content.items
                // This stays null unless a branch below sets it, so featured rows, placeholder
                // rows and rows without a see-all entry get no header see-all.
                var onSeeAllFunc: (() -> Unit)? = null
                // Sub-category rows show category cards, movie rows posters and bundle rows bundle cards. Row types
                // also differ in whether a trailing see-all tile becomes the header's see-all click.
                val contentItemSource: @Composable (BaseNameEntity, Int) -> Unit = if (content.isSubCategoryItems) {
                    if (hasSeeAllItem) {
                        // Built from content.items.last(), the same entry removed from the cards,
                        // so the header click goes through rememberItemClick's see-all branch.
                        onSeeAllFunc = remember {
                            {
                                rememberItemClick(
                                    BaseRowItem(
                                        baseItem.category,
                                        content.items.last() as BaseNameEntity,
                                        content.type,
                                        baseItem.isSubCategoryItems,
                                    ),
                                )
                            }
                        }
                    }
                    remember { @Composable { item: BaseNameEntity, index: Int -> MobileMoviesMainScreenCategoryCard(item, index) } }
                } else {
                    when (content.type) {
                        // Featured rows reuse the vertical card but never set onSeeAllFunc, so a
                        // trailing see-all entry is dropped from the cards and does not appear in
                        // the header either.
                        SourceDataType.FeaturedMoviesType -> {
                            remember { @Composable { item: BaseNameEntity, _: Int -> MobileVodVerticalCard(item, isScrolling) } }
                        }

                        // Recommended, last-added and default rows share one renderer and the same
                        // see-all handling.
                        SourceDataType.MovieRecommendedType,
                        SourceDataType.MoviesLastAddedType,
                        SourceDataType.DefaultType,
                        -> {
                            if (hasSeeAllItem) {
                                onSeeAllFunc = remember {
                                    {
                                        rememberItemClick(
                                            BaseRowItem(
                                                baseItem.category,
                                                content.items.last() as BaseNameEntity,
                                                content.type,
                                                baseItem.isSubCategoryItems,
                                            ),
                                        )
                                    }
                                }
                            }

                            remember { @Composable { item: BaseNameEntity, _: Int -> MobileVodVerticalCard(item, isScrolling) } }
                        }

                        is SourceDataType.MovieBundleType -> {
                            if (hasSeeAllItem) {
                                onSeeAllFunc = remember {
                                    {
                                        rememberItemClick(
                                            BaseRowItem(
                                                baseItem.category,
                                                content.items.last() as BaseNameEntity,
                                                content.type,
                                                baseItem.isSubCategoryItems,
                                            ),
                                        )
                                    }
                                }
                            }
                            remember { @Composable { item: BaseNameEntity, index: Int -> MobileMoviesMainScreenBundleCard(item, index) } }
                        }

                        else -> {
                            // Any other source type is drawn with placeholder cards.
                            remember { @Composable { item: BaseNameEntity, index: Int -> MobileMoviesMainScreenPlaceholder(item, index) } }
                        }
                    }
                }

                // Receives the trimmed item list. The click callback casts each item back to
                // BaseNameEntity before passing it on.
                MobileBaseHorizontalRowWithHeader(
                    ListDto(contentItems),
                    contentItemSource,
                    contentTitleHeaderString,
                    { onItemClick(it as BaseNameEntity) },
                    state = state,
                    cardHeight = rowHeight,
                    seeAllClick = onSeeAllFunc,
                    cardWidth = rowWidth.dp,
                )
            }
        }

    // When the category and sub-category ids match and the state did not come from category
    // content, the cursor restores the saved extras id, or else the selected item id. For example,
    // ids 7 and 7 with extrasId 42 give 42.
    val cursorId = if (uiState.selectedCategory.id == uiState.selectedSubCategory.id && !uiState.state.isFromCategoryContent) {
        uiState.state.extrasId ?: uiState.selectedItem?.id
    } else {
        uiState.selectedSubCategory.id
    }

    val pagingSourceCategory = uiState.pagingSourceCategory
    // This is the exact negation of the first cursorId condition above, so sub-category mode
    // always uses the sub-category id as its cursor.
    val isSubCategory = uiState.selectedCategory.id != uiState.selectedSubCategory.id || uiState.state.isFromCategoryContent

    // The cast to PagingSource<RowGlobalItem> is unchecked because of generic erasure, so the row
    // type is only checked later, when contentItemSourceLambda casts each row to
    // CategoryContentItem. The top padding uses the larger dimension when the main screen is on a
    // selected item.
    MobileBaseVerticalRowsComponentPaging(
        pagingSourceCategory = pagingSourceCategory as PagingSource<RowGlobalItem>,
        mainCategoryId = uiState.selectedCategory.id,
        cursorId = if (isSubCategory) uiState.selectedSubCategory.id else cursorId,
        isSubCategory = isSubCategory,
        contentItemSource = contentItemSourceLambda,
        topStartPadding = if (isMainScreenOnSelectedItem) getAppDimens().value60dp else getAppDimens().value12dp,
    )
}
