package com.tordanor.android.vod_ui.presentation.stb.common.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.Vod
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenVerticalGridNew
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState
import kotlin.reflect.KFunction

@Composable
fun StbVodListVerticalGrid(
    mainCategory: BaseCategory,
    currentType: SourceDataType,
    sourceData: PagingSource<BaseNameEntity>,
    selectedItemId: Int?,
    onActionFunc: KFunction<*>,
    headerName: String?,
    currentNavigationItems: NavigationItems,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    subCategory: BaseCategory,
) {
    // Read once on first composition; later changes to the source list don't reach this value.
    val selectedData = remember { sourceData.dataList }

    // Falls back to the first item's id, then to 0 when the list is null or empty.
    val fakeSelectedId = remember { selectedItemId ?: selectedData?.firstOrNull()?.id ?: 0 }
    val fakeTargetIndex = remember {
        if (fakeSelectedId != -1 && selectedData != null) {
            // indexOfFirst gives -1 when the id is absent, so it is clamped to 0. For example, id
            // 42 at position 3 gives 3, and a missing id gives 0.
            selectedData.indexOfFirst { it?.id == fakeSelectedId }.coerceAtLeast(0)
        } else
            0
    }

    // Gets the same start index as the grid state below, so both begin on the same item.
    val state = rememberedListScreenState(fakeTargetIndex, null)

    //bundle states
    var bundle = remember {
        // Only the two bundle source types carry a bundle item; every other type has none.
        mutableStateOf<BundleItem?>(
            when (currentType) {
                is SourceDataType.TvShowBundleType -> currentType.bundleItem
                is SourceDataType.MovieBundleType -> currentType.bundleItem
                else -> null
            }
        )
    }

    val context = LocalContext.current
    // forwards the header's actions to the screen's action handler
    val onTvPlayAction = remember {
        { action: CommonAction, _: BaseNameEntity?, _: Boolean ->
            (onActionFunc as (CommonAction) -> Unit).invoke(action)
        }
    }

    // placeholder item shown until a real one gets focus
    val focusedItem = remember {
        if (mainCategory is TvShowCategory)
            // Id -1 marks this as a placeholder item.
            TvShow(name = "", id = -1, isFavorite = false) as Vod
        else
            Movie(id = -1, name = "", isFavorite = false) as Vod
    }

    val shortDetails = remember {
        { item: BaseNameEntity? ->
            StbListDetailsDescription(
                item = item,
                mainCategory = mainCategory,
                context = context,
                categoryState = currentNavigationItems,
                selectedDataType = currentType,
                selectedCategory = subCategory,
                onActionFunc = onTvPlayAction,
            )
        }
    }

    val config = LocalConfiguration.current

    // Card size always uses the movies-last-added type, scaled to screen height, for shows as well
    // as movies.
    val cardSize = getStbCardSizeByType(SourceDataType.MoviesLastAddedType, config.screenHeightDp)

    val gridState = rememberTvLazyGridState(fakeTargetIndex, 0)

    // A bundle's name takes precedence over the passed header name.
    val headerName = bundle.value?.name ?: headerName

    val contentItem = remember {
        @Composable { item: BaseNameEntity?, index: Int, isFocused: Boolean, isSelected: Boolean, modifier: Modifier, onClick: () -> Unit ->
            StbVodGridCard(
                item = item,
                index = index,
                isFocused = isFocused,
                isSelected = isSelected,
                modifier = modifier,
                cardSize = cardSize,
                onClick = onClick,
            )
        }
    }

    val additionalHeaderContent = remember {
        @Composable { modifier: Modifier, isFocused: Boolean ->
            val bundleItem = bundle.value
            if (bundleItem != null) {
                // Remembered without keys, so the handler keeps the first bundle it saw.
                val onClickBundle = remember { StbVodListVerticalGridOnClickBundle(onActionFunc, bundleItem) }
                StbBundleInfoHeader(
                    bundle = bundleItem,
                    modifier = modifier,
                    isFocused = isFocused,
                    onClick = onClickBundle,
                )
            }
        }
    }

    StbBaseListScreenVerticalGridNew(
        items = sourceData,
        currentItemIndex = fakeSelectedId,
        headerName = headerName,
        focusedItem = focusedItem,
        header = shortDetails,
        state = gridState,
        contentItem = contentItem,
        itemWidth = cardSize.width,
        itemHeight = cardSize.height,
        additionalHeaderContent = additionalHeaderContent,
        stbListScreenState = state,
        modifier = Modifier,
        onExternalKeyEvents = onExternalKeyEvents,
        columnsCount = 6,
        enableItemName = bundle.value != null && bundle.value?.purchaseInfo == null,
        showBundleBtn = true,
    )
}
