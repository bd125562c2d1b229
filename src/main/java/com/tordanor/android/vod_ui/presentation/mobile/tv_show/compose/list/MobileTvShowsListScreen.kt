/*
 * Shows a loaded TV show list as a mobile grid of vertical cards. Card width and height come from
 * the screen width under the MovieRecommendedType sizing rules. A bundle is taken from the list's
 * source type when it is a bundle type. Remembered lambdas turn card, bundle and back taps into
 * Action values sent to onAction. All of these go to MobileVerticalGridWithExtrasComponent with a
 * placeholder show, a header show and a header string.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_ui.compose.mobile.components.MobileVerticalGridWithExtrasComponent
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowListUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowuiStateKt.getHeaderString
import com.tordanor.android.base_core.domain.Action

import kotlin.reflect.KFunction1

@Suppress("UNCHECKED_CAST")
@Composable
fun MobileTvShowsListScreen(uiState: TvShowListUiState.Content, onAction: (Action) -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Remembered without keys, so the grid gets the same card lambda on every recomposition.
        val itemCard: @Composable (TvShow, () -> Boolean) -> Unit = remember {
            { item, isScrolling ->
                MobileVodVerticalCard(item, isScrolling = isScrolling)
            }
        }

        isPortrait()
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp

        // Despite its name this is a Dp width: screen width times the type's percent. For example,
        // a percent of 0.3 on a 400dp screen gives 120dp.
        val cardWidthFraction =
            screenWidth * getMobileCardWidthPercentFromTotalByType(SourceDataType.MovieRecommendedType)

        // Height is derived from that same width and type, so every card keeps one aspect ratio.
        val cardHeight = getMobileCardHeightByCardWidth(SourceDataType.MovieRecommendedType, cardWidthFraction)

        val state = uiState.state
        // Non-null only when the source type is TvShowBundleType. It is recomputed only when
        // state.type changes.
        val showedBundleItem = remember(state.type) {
            (state.type as? SourceDataType.TvShowBundleType)?.bundleItem
        }
        val context = LocalContext.current

        // Keyed on uiState and onAction, so the type and categories captured for the details
        // action stay current.
        val rememberItemClick: (TvShow) -> Unit = remember(uiState, onAction) {
            { clickedShow ->
                // Placeholder cells carry id -1 and are not clickable
                if (clickedShow.id != -1) {
                    // The details action records TV_SHOW_LIST as where the user came from, along
                    // with the current source type and both selected categories.
                    val action = formTvShowDetailsAction(
                        clickedShow,
                        NavigationItems.TV_SHOW_LIST,
                        uiState.state.type,
                        uiState.selectedMainCategory,
                        uiState.selectedSubCategory,
                        false,
                    )
                    onAction(action)
                }
            }
        }

        val emptyCellTypeShow = remember {
            // Its id of -1 matches the guard in the item click, so taps on filler cells do
            // nothing.
            TvShow(name = "", id = -1, isFavorite = false, free = false)
        }
        // Uses the bundle's id, or Int.MIN_VALUE when there is no bundle, so it never shares the
        // placeholder's -1.
        val mainCategoryShow = remember(showedBundleItem) {
            TvShow(
                name = "",
                id = showedBundleItem?.id ?: Int.MIN_VALUE,
                isFavorite = false,
                free = false,
            )
        }
        val bundleClick: (BundleItem) -> Unit = remember {
            { bItem -> onAction(CommonAction.CheckPaymentStateAction(bundleItem = bItem)) }
        }
        val backClick: () -> Unit = remember {
            { onAction(TvShowAction.OnBackAction(null, false)) }
        }

        // The paging source is cast to PagingSource<TvShow> without a check, which is why the
        // function suppresses UNCHECKED_CAST. The selected id is null when nothing is selected.
        MobileVerticalGridWithExtrasComponent(
            uiState.pagingSourceItems as PagingSource<TvShow>,
            uiState.selectedItem?.id,
            itemCard,
            emptyCellTypeShow,
            cardWidthFraction,
            rememberItemClick,
            cardHeight,
            mainCategoryShow,
            showedBundleItem,
            bundleClick,
            getHeaderString(uiState.selectedSubCategory, state.type, context),
            backClick,
        )
    }
}
