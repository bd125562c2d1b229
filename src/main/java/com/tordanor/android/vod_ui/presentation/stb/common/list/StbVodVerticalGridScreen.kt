/*
 * Composes a TV grid of VOD cards, six per row, optionally headed by a bundle info block. It works
 * out the initially focused index from the preselected id. It builds the card renderer, click
 * handler and bundle header as remembered lambdas and hands them, with the paging source, to
 * StbBaseListScreenVerticalGridNew. Card clicks become movie or TV show details actions, and the
 * bundle header's click becomes a payment-check action, both sent through onActionFunc.
 */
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction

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
    // Read once on first composition, so later changes to the source's list don't update this
    // snapshot or the values derived from it.
    val selectedData = remember { sourceData.dataList }

    // Falls back to the first loaded item's id, then to 0. For example, a null selectedItemId with
    // a first item of id 42 gives 42.
    val fakeSelectedId = remember { selectedItemId ?: selectedData?.firstOrNull()?.id ?: 0 }
    val fakeTargetIndex = remember {
        if (fakeSelectedId != -1 && selectedData != null) {
            // indexOfFirst returns -1 when the id isn't loaded, and coercion turns that into 0.
            // For example, an absent id 7 gives 0, while id 42 at position 3 gives 3.
            selectedData.indexOfFirst { it?.id == fakeSelectedId }.coerceAtLeast(0)
        } else
            0
    }

    // The same start index seeds both this screen state and the grid scroll state below, so both
    // begin at the preselected card.
    val state = rememberedListScreenState(fakeTargetIndex, null)

    //bundle states
    var bundle = remember {
        // Only the two bundle source types carry a bundle. Any other type leaves it null, which
        // hides the bundle header and disables the bundle button.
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

    val config = LocalConfiguration.current

    // Card size always uses the last-added movies sizing at the current screen height, whatever
    // currentType is.
    val cardSize = getStbCardSizeByType(SourceDataType.MoviesLastAddedType, config.screenHeightDp)

    val gridState = rememberTvLazyGridState(fakeTargetIndex, 0)

    // Shadows the parameter: when a bundle is present, its name replaces the given header name.
    val headerName = bundle.value?.name ?: headerName

    val contentItem = remember {
        // Each card reads its focus from its interaction source, so it recomposes when focus
        // enters or leaves it. The focus requester and extra content slots are ignored.
        @Composable { item: BaseNameEntity, modifier: Modifier, interactionSource: MutableInteractionSource, _: FocusRequester, _: @Composable () -> Unit, index: Int ->
            StbVodGridCard(item, index, interactionSource.collectIsFocusedAsState().value, modifier, cardSize)
        }
    }

    // a card's click opens the movie's or the show's details
    val itemClick = remember {
        { item: BaseNameEntity ->
            val action: Action? = when {
                // Each branch needs the item and both categories to be of the same kind. Any
                // mismatch yields no action, and the click does nothing.
                item is Movie && mainCategory is MovieCategory && subCategory is MovieCategory ->
                    formMovieDetailsAction(context, currentNavigationItems, currentType, item, mainCategory, subCategory, false)
                item is TvShow && mainCategory is TvShowCategory && subCategory is TvShowCategory ->
                    formTvShowDetailsAction(item, currentNavigationItems, currentType, mainCategory, subCategory, false)
                else -> null
            }
            if (action != null) (onActionFunc as (Action) -> Unit).invoke(action)
        }
    }

    val additionalHeaderContent = remember {
        @Composable { modifier: Modifier, _: FocusRequester ->
            val bundleItem = bundle.value
            // Reads the bundle state inside the composable, so the header appears or disappears as
            // that state changes.
            if (bundleItem != null) {
                val onClickBundle = remember { StbVodListVerticalGridOnClickBundle(onActionFunc, bundleItem) }
                StbBundleInfoHeader(
                    bundle = bundleItem,
                    modifier = modifier,
                    onClick = onClickBundle,
                )
            }
        }
    }

    // The bundle button is enabled only when a bundle exists and has no purchase info. A bundle
    // with purchase info, or no bundle at all, leaves it off.
    StbBaseListScreenVerticalGridNew(
        source = sourceData,
        selectedSubId = fakeSelectedId,
        headerName = headerName,
        stub = focusedItem,
        itemClick = itemClick,
        listState = gridState,
        contentCard = contentItem,
        cardWidth = cardSize.width,
        cardHeight = cardSize.height,
        additionalHeaderContent = additionalHeaderContent,
        screenStateListener = state,
        modifier = Modifier,
        onExternalKeyEvents = onExternalKeyEvents,
        itemsPerLine = 6,
        isBundleBtnEnable = bundle.value != null && bundle.value?.purchaseInfo == null,
        isForceEnable = true,
    )
}
