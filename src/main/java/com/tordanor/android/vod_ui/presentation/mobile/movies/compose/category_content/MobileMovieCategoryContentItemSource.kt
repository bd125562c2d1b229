/*
 * Renders one movie category as a horizontal row with a header, sizing its cards from the screen
 * width and the row's source type. Default-type rows reuse the recommended-type card size and show
 * vertical cards. A trailing see-all entry in those rows becomes a separate action. Other types
 * get an empty card body. Card clicks and the see-all click are wrapped in a BaseRowItem holding
 * the category, entity, type and sub-category flag, then passed to rememberItemClick.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.category_content

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiStateKt.getHeaderString

@Composable
internal fun MobileMovieCategoryContentItemSource(
    context: Context,
    rememberItemClick: (BaseRowItem) -> Unit,
    item: RowGlobalItem,
    state: LazyListState,
    horizontalContentPadding: Dp,
    isScrolling: () -> Boolean,
) {
    // Smart cast: it throws ClassCastException for any other RowGlobalItem, and after it the
    // CategoryContentItem fields can be read.
    item as CategoryContentItem
    val configuration = LocalConfiguration.current
    // Card width is a fraction of this dp width, so a fraction of 0.3 on a 400 dp screen gives
    // 120.dp.
    val screenWidth = configuration.screenWidthDp

    val cardWidth: Dp = when (item.type) {
        is SourceDataType.DefaultType -> (getMobileCardWidthPercentFromTotalByType(SourceDataType.MovieRecommendedType) * screenWidth).dp
        else -> (getMobileCardWidthPercentFromTotalByType(item.type) * screenWidth).dp
    }

    // Height uses the same type substitution as the width, so default rows keep the recommended
    // card proportions.
    val rowHeight = if (item.type is SourceDataType.DefaultType) getMobileCardHeightByCardWidth(SourceDataType.MovieRecommendedType, cardWidth) else getMobileCardHeightByCardWidth(item.type, cardWidth)

    // A trailing "see all" entry is not shown as a card but as a separate action
    val hasSeeAll = item.items.last() is BaseSeeAll

    // The see-all entry is dropped from the cards, and item.items must not be empty because last()
    // throws on an empty list.
    MobileBaseHorizontalRowWithHeader(
        items = ListDto(if (hasSeeAll) item.items.dropLast(1) else item.items),
        content = if (item.type == SourceDataType.DefaultType) {
            // Without keys this lambda is created once and reused across recompositions, and
            // positionIndex is ignored.
            remember<@Composable (BaseNameEntity, Int) -> Unit> {
                @Composable { movie, positionIndex ->
                    MobileVodVerticalCard(movie, isScrolling)
                }
            }
        } else {
            remember<@Composable (BaseNameEntity, Int) -> Unit> { @Composable { _, _ -> } }
        },
        header = if (item.isSubCategoryItems) {
            // Sub-category rows show the category name only when the parent is empty, and a null
            // name becomes an empty header.
            if (item.isParentEmpty) {
                item.category.name ?: ""
            } else {
                ""
            }
        } else {
            when (item.type) {
                SourceDataType.DefaultType -> {
                    // This cast throws if a default-type row carries a category that is not a
                    // MovieCategory.
                    getHeaderString(item.category as MovieCategory, item.type, context)
                }
                else -> {
                    getCategoryName(item.type, context.resources)
                }
            }
        },
        itemClick = remember(item) { { entity -> rememberItemClick.invoke(BaseRowItem(item.category, entity as BaseNameEntity, item.type, item.isSubCategoryItems)) } },
        state = state,
        cardHeight = rowHeight,
        seeAllClick = if (item.type == SourceDataType.DefaultType && hasSeeAll) {
            // Keyed on item so the callback is rebuilt with the new last entry when the row
            // changes; the callback is null unless the row is default-type with a see-all.
            remember(item) {
                object : () -> Unit {
                    override fun invoke() {
                        rememberItemClick.invoke(BaseRowItem(item.category, item.items.last() as BaseNameEntity, item.type, item.isSubCategoryItems))
                    }
                }
            }
        } else null,
        cardWidth = cardWidth,
    )
}
