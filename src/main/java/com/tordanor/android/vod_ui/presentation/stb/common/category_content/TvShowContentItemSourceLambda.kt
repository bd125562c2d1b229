/*
 * Draws one TV show category as a horizontal row of cards on the STB screen, following the same
 * steps as the movie row. The row is cast to CategoryContentItem and card sizes come from the
 * screen height. The items, grid state, focus check, selection callback and card height go to
 * StbBaseHorizontalFakeFocusableRow. Clicks reach the injected rememberItemClick through a
 * StbTvMainScreenClick remembered per click handler and category item.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.category_content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_ui.bundles.stb.StbStbBundleUiStateListContentItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.tv_ui.presentation.stb.compose.StbTvMainScreenClick
import kotlin.jvm.functions.Function5
import kotlin.reflect.KFunction

class TvShowContentItemSourceLambda(private val rememberItemClick: (BaseRowItem) -> Unit) : Function5<RowGlobalItem, TvLazyGridState, KFunction<Boolean>, (Any?) -> Unit, Dp, Unit> {
    @Composable
    override fun invoke(
        contentValue: RowGlobalItem,
        state: TvLazyGridState,
        isComponentFocused: KFunction<Boolean>,
        selectedItemSharedLambda: (Any?) -> Unit,
        cardHeight: Dp
    ) {
        // Any row that is not a CategoryContentItem fails here with ClassCastException.
        val rowData = contentValue as CategoryContentItem
        val categoryContentItem = rowData

        // Card size uses the MoviesLastAddedType size for the current screen height, so these
        // cards match the movie row's size.
        val cardSize =
            getStbCardSizeByType(
                SourceDataType.MoviesLastAddedType,
                LocalConfiguration.current.screenHeightDp
            )
        val rememberItemClick = rememberItemClick
        val columnItems = ListDto(categoryContentItem.items)
        // Remembered without keys, so later changes to cardSize do not rebuild it.
        val rowItemContent = remember { StbStbBundleUiStateListContentItem(cardSize, 13) }
        val rowHeight = cardSize.height
        val rowName = categoryContentItem.category.name
        // Keyed on the click handler and the category item, so a new category at this position
        // gets a new click wrapper.
        val focusedItem = remember(rememberItemClick, categoryContentItem) { StbTvMainScreenClick(rememberItemClick, categoryContentItem, 7) }
        // Remembered once, so the same content lambda is reused on every recomposition.
        val rowSingletonContent = remember { `ComposableSingletons$StbVodCategoryContentKt`.lambda_2 }
        val focusedRow = true
        val itemSpacedBy = true
        val withContainer = false

        // The arguments are matched by position, so their order must follow the parameter list;
        // the tenth argument is fixed to false.
        StbBaseHorizontalFakeFocusableRow(
            columnItems,
            rowItemContent,
            state,
            rowHeight,
            rowName,
            isComponentFocused,
            selectedItemSharedLambda,
            rowSingletonContent,
            focusedItem,
            false,
            focusedRow,
            itemSpacedBy,
            withContainer,
            cardHeight
        )
    }
}
