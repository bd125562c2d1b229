/*
 * Renders the mobile TV show main screen as a vertically paged list of horizontal rows, and turns
 * each click on a card, bundle, category or see-all entry into a TvShowAction passed up to
 * onActionFunc. The paging component at the end decides which rows exist and calls the item lambda
 * for each one. For a single CategoryContentItem, item works out the card size, title, see-all
 * handler and card composable, then hands them to MobileBaseHorizontalRowWithHeader. Every click
 * is wrapped in a BaseRowItem and routed through itemClick, which picks the action to send.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.main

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
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_core.paging.PagingSource

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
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
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowCategoryAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllCategoryAction
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowuiStateKt.getHeaderString
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction1

@Composable
fun MobileTvShowsMainScreen(
    onActionFunc: (TvShowAction) -> Unit,
    currentNavigationItems: NavigationItems,
    uiState: TvShowMainUiState.Content,
    isWide: Boolean,
) {
    val context = LocalContext.current

    // The blocked and availability flags are dropped; only the action reaches onActionFunc.
    // Remembered without keys, but it reads the latest onActionFunc through updated state.
    val onActionFuncState = rememberUpdatedState(onActionFunc)
    val onClick: (TvShowAction, Boolean, Boolean) -> Unit = remember {
        { action: TvShowAction, _: Boolean, _: Boolean -> onActionFuncState.value(action) }
    }
    // Also remembered without keys, but currentNavigationItems is read from updated state on
    // each click.
    val navigationItemsState = rememberUpdatedState(currentNavigationItems)
    // Branches are tested top to bottom and the first match wins, so a VodSeeAllItem is handled
    // before any type check on the category. An entity that matches no branch, for example a
    // TvShow whose category is not a TvShowCategory, produces no action and the click is silently
    // ignored.
    val itemClick: (rowItem: BaseRowItem) -> Unit = remember {
        { rowItem: BaseRowItem ->
            val currentNavigationItems = navigationItemsState.value
            val entity = rowItem.item
            val category = rowItem.category
            when {
                entity is VodSeeAllItem -> {
                    // A see-all click only yields an action when the row's category is a
                    // TvShowCategory. Otherwise action stays null and the safe call below does
                    // nothing.
                    val action = if (category is TvShowCategory) {
                        val selectedCategory: TvShowCategory = category
                        if (rowItem.isSubCategoryRow) {
                            // selectedCategory is the same object as category, so the one category
                            // fills both category parameters of the helper.
                            formTvShowSeeAllCategoryAction(currentNavigationItems, selectedCategory, category)
                        } else {
                            formTvShowSeeAllAction(currentNavigationItems, rowItem.type, selectedCategory, category)
                        }
                    } else {
                        null
                    }
                    action?.let { onClick.invoke(it, false, isContentAvailable(true, null)) }
                }
                // TvShow is the only branch that forwards real values to onClick: the ACL blocked
                // flag, and availability derived from the show's free flag and purchase info. All
                // other branches pass false and availability computed from true and null.
                entity is TvShow && category is TvShowCategory -> {
                    onClick.invoke(
                        formTvShowDetailsAction(
                            entity,
                            currentNavigationItems,
                            rowItem.type,
                            category,
                            category,
                            false
                        ),
                        entity.isBlockedByAcl,
                        isContentAvailable(entity.free, entity.purchaseInfo)
                    )
                }
                // This branch does not check the row category first but casts it, so it requires a
                // TvShowCategory. Any other category type throws a ClassCastException here.
                entity is TvShowCategory -> {
                    onClick.invoke(
                        formTvShowCategoryAction(
                            currentNavigationItems,
                            rowItem.type,
                            entity,
                            category as TvShowCategory
                        ),
                        false,
                        isContentAvailable(true, null)
                    )
                }
                // A bundle card opens a see-all listing. Its source type wraps the clicked bundle
                // itself instead of using the row's type.
                entity is BundleItem && category is TvShowCategory -> {
                    val action = formTvShowSeeAllAction(
                        currentNavigationItems,
                        SourceDataType.TvShowBundleType(entity),
                        category,
                        category
                    )
                    onClick.invoke(action, false, isContentAvailable(true, null))
                }
            }
        }
    }

    // Remembered without keys, so one lambda instance serves every row for the life of this
    // composition. Per-row values are computed inside it on each invocation.
    val item: @Composable (
        item: RowGlobalItem,
        listState: LazyListState,
        contentPadding: Dp,
        isPager: () -> Boolean,
    ) -> Unit = remember {
        @Composable { rowGlobalItem: RowGlobalItem, listState: LazyListState, contentPadding: Dp, isPager: () -> Boolean ->
            val rowItem = rowGlobalItem as CategoryContentItem
            val screenWidth = LocalConfiguration.current.screenWidthDp
            // Width is screen width in dp times a per-type fraction. Sub-category rows size like
            // category cards, DefaultType rows like recommended movies, and all other rows use
            // their own type. For example, a fraction of 0.3 on a 400 dp wide screen gives 120 dp
            // cards.
            val cardWidth = if (rowItem.isSubCategoryItems) {
                screenWidth * getMobileCardWidthPercentFromTotalByType(SourceDataType.CategoryType)
            } else {
                if (rowItem.type is SourceDataType.DefaultType) {
                    screenWidth * getMobileCardWidthPercentFromTotalByType(SourceDataType.MovieRecommendedType)
                } else {
                    screenWidth * getMobileCardWidthPercentFromTotalByType(rowGlobalItem.type)
                }
            }
            // Height is chosen with the same three-way type rule as the width, so each card keeps
            // the proportions of the type its width came from.
            val cardHeight = if (rowItem.isSubCategoryItems) {
                getMobileCardHeightByCardWidth(SourceDataType.CategoryType, cardWidth.dp)
            } else {
                if (rowItem.type is SourceDataType.DefaultType) {
                    getMobileCardHeightByCardWidth(SourceDataType.MovieRecommendedType, cardWidth.dp)
                } else {
                    getMobileCardHeightByCardWidth(rowGlobalItem.type, cardWidth.dp)
                }
            }
            // The remembered lambda captures the rowItem present when this row slot first
            // composed. It wraps the clicked entity with that row's category, type and
            // sub-category flag before routing it to itemClick.
            val click: (BaseNameEntity) -> Unit = remember {
                { clicked: BaseNameEntity ->
                    itemClick(
                        BaseRowItem(
                            rowItem.category,
                            clicked,
                            rowItem.type,
                            rowItem.isSubCategoryItems
                        )
                    )
                }
            }
            // Calling last() on an empty list throws, so each row must contain at least one item.
            // A trailing BaseSeeAll marks that the row has more content than it shows.
            val hasMore: Boolean = rowGlobalItem.items.last() is BaseSeeAll

            // Sub-category rows are titled with the category name followed by the localized
            // collections string. DefaultType rows take their header from the category, and other
            // types use the name for that type.
            val rowTitle = if (rowGlobalItem.isSubCategoryItems) {
                "${rowItem.category.name} ${stringResource(R.string.collections)}"
            } else {
                when (rowGlobalItem.type) {
                    SourceDataType.DefaultType -> {
                        getHeaderString(rowItem.category as TvShowCategory, rowGlobalItem.type, context)
                    }
                    else -> {
                        getCategoryName(rowGlobalItem.type, context.resources)
                    }
                }
            }

            // The see-all marker is removed from the cards and exposed through seeAllClick
            // instead. For example, 11 items ending in a BaseSeeAll display as 10 cards.
            val items = if (hasMore) {
                rowGlobalItem.items.dropLast(1)
            } else {
                rowGlobalItem.items
            }

            // Featured rows never get a see-all handler. In every other row, a see-all handler
            // exists only when hasMore is true. It sends the trailing marker through itemClick,
            // exactly as if that marker had been clicked as a card.
            val seeAllClick: (() -> Unit)? = if (rowGlobalItem.isSubCategoryItems) {
                if (hasMore) {
                    remember {
                        {
                            itemClick(
                                BaseRowItem(
                                    rowItem.category,
                                    rowGlobalItem.items.last() as BaseNameEntity,
                                    rowItem.type,
                                    rowItem.isSubCategoryItems
                                )
                            )
                        }
                    }
                } else {
                    null
                }
            } else if (rowGlobalItem.type == SourceDataType.FeaturedTvShowType) {
                null
            } else if (rowGlobalItem.type is SourceDataType.TvShowBundleType) {
                if (hasMore) {
                    remember {
                        {
                            itemClick(
                                BaseRowItem(
                                    rowItem.category,
                                    rowGlobalItem.items.last() as BaseNameEntity,
                                    rowItem.type,
                                    rowItem.isSubCategoryItems
                                )
                            )
                        }
                    }
                } else {
                    null
                }
            } else {
                if (hasMore) {
                    remember {
                        {
                            itemClick(
                                BaseRowItem(
                                    rowItem.category,
                                    rowGlobalItem.items.last() as BaseNameEntity,
                                    rowItem.type,
                                    rowItem.isSubCategoryItems
                                )
                            )
                        }
                    }
                } else {
                    null
                }
            }

            // The card composable is chosen by row kind: a grid view for sub-category rows, a
            // featured slider for the featured type, a bundle view for bundle types, and a plain
            // slider for everything else. The two slider views read isPager() each time a card
            // composes.
            val itemBuilder: @Composable (rowEntity: BaseNameEntity, modifier: Modifier) -> Unit =
                if (rowGlobalItem.isSubCategoryItems) {
                    remember {
                        @Composable { rowEntity: BaseNameEntity, modifier: Modifier ->
                            ItemFeaturedGridView(rowEntity, modifier)
                        }
                    }
                } else {
                    if (rowGlobalItem.type == SourceDataType.FeaturedTvShowType) {
                        remember {
                            @Composable { rowEntity: BaseNameEntity, modifier: Modifier ->
                                FeaturedItemSliderView(rowEntity, modifier, isPager())
                            }
                        }
                    } else {
                        if (rowGlobalItem.type is SourceDataType.TvShowBundleType) {
                            remember {
                                @Composable { rowEntity: BaseNameEntity, modifier: Modifier ->
                                    BundleItemView(rowEntity, modifier)
                                }
                            }
                        } else {
                            remember {
                                @Composable { rowEntity: BaseNameEntity, modifier: Modifier ->
                                    ItemSliderView(rowEntity, modifier, isPager())
                                }
                            }
                        }
                    }
                }

            // The row component's second lambda argument is ignored. Each displayed entry is cast
            // to BaseNameEntity before being passed to click.
            MobileBaseHorizontalRowWithHeader(
                ListDto(items),
                { rowEntity, _ -> itemBuilder(rowEntity, Modifier) },
                rowTitle,
                { click(it as BaseNameEntity) },
                state = listState,
                cardHeight = cardHeight,
                seeAllClick = seeAllClick,
                cardWidth = cardWidth.dp,
            )
        }
    }

    // Paging mode applies when a sub-category other than the category itself is selected, or when
    // the state comes from category content. In paging mode the second id passed is the
    // sub-category id. Otherwise it falls back to extrasId and then to the selected item's id, and
    // may end up null.
    val isPaging = uiState.selectedCategory.id != uiState.selectedSubCategory.id || uiState.state.isFromCategoryContent
    val state = uiState.state
    MobileBaseVerticalRowsComponentPaging(
        uiState.pagingSourceCategory as PagingSource<RowGlobalItem>,
        uiState.selectedCategory.id,
        if (isPaging) {
            uiState.selectedSubCategory.id
        } else {
            state.extrasId ?: uiState.selectedItem?.id
        },
        isPaging,
        item,
        if (isWide) getAppDimens().value60dp else getAppDimens().value12dp
    )
}
