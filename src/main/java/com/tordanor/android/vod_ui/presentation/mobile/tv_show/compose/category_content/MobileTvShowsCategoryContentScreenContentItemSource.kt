/*
 * Draws one row of a TV-show category screen as a horizontal list of cards under a header. The
 * composable invoke takes a row item, works out card size from the screen width and row type, and
 * chooses the header text. It moves a trailing see-all entry out of the card list and gives it its
 * own click. Every click is wrapped into a BaseRowItem and handed to rememberItemClick. The
 * context supplies the strings used for headers.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.category_content

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowuiStateKt.getHeaderString
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem

// Item content for rows that are not of the default type: draws nothing.
private val MobileItemClickMakeNothing: @Composable (BaseNameEntity, Int) -> Unit = { _, _ -> }

class MobileTvShowsCategoryContentScreenContentItemSource constructor(
    private val context: Context,
    private val rememberItemClick: (BaseRowItem) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: RowGlobalItem,
        state: LazyListState,
        cardRadius: Dp,
        isScrolling: () -> Boolean,
    ) {

        // Smart cast: any other RowGlobalItem subtype throws ClassCastException here.
        item as CategoryContentItem

        val screenWidth = LocalConfiguration.current.screenWidthDp
        // Default rows borrow the MovieRecommendedType width fraction. Width is that fraction
        // times the screen width in dp, so 0.3 on a 400 dp screen gives 120.
        val cardWidth = if (item.type is SourceDataType.DefaultType)
            getMobileCardWidthPercentFromTotalByType(SourceDataType.MovieRecommendedType) * screenWidth
        else
            getMobileCardWidthPercentFromTotalByType(item.type) * screenWidth
        // Height follows from the same type substitution and the width just computed, so the card
        // keeps that type's proportions.
        val cardHeight = if (item.type is SourceDataType.DefaultType)
            getMobileCardHeightByCardWidth(
                SourceDataType.MovieRecommendedType,
                cardWidth.dp,
            )
        else
            getMobileCardHeightByCardWidth(
                item.type,
                cardWidth.dp,
            )
        // Subcategory rows show the category name only when the parent is empty, with a null name
        // becoming blank. Other rows use getHeaderString for default rows, which requires a
        // TvShowCategory, and getCategoryName for every other type.
        val headerString = if (item.isSubCategoryItems) {
            if (item.isParentEmpty) item.category.name ?: "" else ""
        } else {
            if (SourceDataType.DefaultType == item.type) getHeaderString(
                item.category as TvShowCategory,
                item.type,
                context,
            ) else getCategoryName(
                item.type,
                context.resources,
            )
        }
        // remember is keyed on the item, so the click object is rebuilt when the row item
        // changes.
        val focusAction = remember(item) { { entity: BaseNameEntity -> rememberItemClick(BaseRowItem(item.category, entity, item.type, item.isSubCategoryItems)) } }
        // An empty items list makes last() throw NoSuchElementException.
        val isHasSeeAllItem = item.items.last() is BaseSeeAll
        // The see-all entry is drawn as a separate control, so it is left out of the cards.
        val items = if (isHasSeeAllItem) item.items.dropLast(1) else item.items
        // Only default rows that end in a see-all entry get a see-all click. It passes that entry
        // itself, cast to BaseNameEntity, as the clicked entity.
        val seeAllFunction =
            if (item.type == SourceDataType.DefaultType && isHasSeeAllItem) remember(item) {
                { rememberItemClick(BaseRowItem(item.category, item.items.last() as BaseNameEntity, item.type, item.isSubCategoryItems)) }
            } else null

        // Default rows draw a vertical VOD card that can read isScrolling. Every other type draws
        // nothing per item.
        val clickLastItem: @Composable (BaseNameEntity, Int) -> Unit = if (item.type == SourceDataType.DefaultType)
            remember { @Composable { entity: BaseNameEntity, _: Int -> MobileVodVerticalCard(entity, isScrolling) } }
        else
            remember { MobileItemClickMakeNothing }

        // Row clicks cast the clicked item to BaseNameEntity and route it through focusAction,
        // which builds the BaseRowItem.
        MobileBaseHorizontalRowWithHeader(
            items = ListDto(items),
            content = clickLastItem,
            header = headerString,
            itemClick = { focusAction(it as BaseNameEntity) },
            state = state,
            cardHeight = cardHeight,
            seeAllClick = seeAllFunction,
            cardWidth = cardWidth.dp,
        )
    }
}
