/*
 * Renders a scrollable movie grid from paged items inside a full-screen box, with cell size
 * derived from the current screen width. It wraps every user event into an Action passed to the
 * caller's onAction. Movie clicks become a details action, a bundle click becomes a payment-state
 * check, and back becomes a back action. The stub and end-of-list items are built once and handed
 * to the grid with the bundle and an empty-state title.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

import com.tordanor.android.base_ui.compose.mobile.components.MobileVerticalGridWithExtrasComponent
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieListUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiStateKt.getHeaderString
import androidx.compose.ui.unit.dp

import kotlin.reflect.KFunction1

/**
 * Reads the paging items, selection and categories from content and never changes state itself;
 * all results leave through onAction.
 */
@Composable
internal fun MovieMovieListScreen(
    content: MovieListUiState.Content,
    onAction: (Action) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on nothing, so the grid receives the same lambda instance on every recomposition.
        val cardContent = remember<@Composable (Movie, () -> Boolean) -> Unit> {
            { item, isScrolling -> MobileVodVerticalCard(item, isScrolling = isScrolling) }
        }
        isPortrait()

        val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
        // Cell width is a fraction of the screen width in dp. For example, a fraction of 0.3 on a
        // 400 dp screen gives 120 dp. Rotation changes screenWidthDp and so resizes the cells.
        val moviesCardWidthByOrientation =
            getMobileCardWidthPercentFromTotalByType(SourceDataType.MovieRecommendedType) * screenWidth
        // Height is derived from the computed width for the same source type, so both dimensions
        // scale together.
        val movieCardHeight =
            getMobileCardHeightByCardWidth(SourceDataType.MovieRecommendedType, moviesCardWidthByOrientation.dp)
        val uiState = content.state
        // Only bundle-type sources carry a bundle; any other type gives null. The value is
        // recomputed when the source type changes.
        val bundle = remember(uiState.dataType) { (uiState.dataType as? SourceDataType.MovieBundleType)?.bundleItem }
        val context = LocalContext.current

        // Rebuilt when content, onAction or context changes, so the action always carries the
        // current data type and categories.
        val rememberItemClick = remember<(Movie) -> Unit>(content, onAction, context) {
            { movie ->
                // The stub item (id -1) is not clickable
                if (movie.id != -1) {
                    val action = formMovieDetailsAction(
                        context,
                        NavigationItems.MOVIE_LIST,
                        content.state.dataType,
                        movie,
                        content.selectedMainCategory,
                        content.selectedSubCategory,
                        false
                    )
                    onAction(action)
                }
            }
        }

        // This id of -1 is the one the click handler above ignores, so the empty item passed to
        // the grid cannot open details.
        val stubItem = remember { Movie(id = -1, name = "") }
        // Uses the bundle's id when a bundle exists, and Int.MIN_VALUE otherwise. It is rebuilt
        // whenever the bundle changes.
        val placeholder =
            remember(bundle) { Movie(id = bundle?.id ?: Int.MIN_VALUE, name = "") }

        // Has no keys, so this lambda and the back handler below keep the onAction from the first
        // composition.
        val bundleClick = remember<(BundleItem) -> Unit> {
            {
                onAction(CommonAction.CheckPaymentStateAction(bundleItem = it))
            }
        }
        val backClick = remember<() -> Unit> {
            {
                onAction(MovieAction.OnBackAction(null, null, false))
            }
        }

        // The empty-state title comes from the selected sub category and the source data type.
        MobileVerticalGridWithExtrasComponent(
            items = content.pagingSourceItems as PagingSource<Movie>,
            selectedItemId = content.selectedItem?.id,
            itemLayout = cardContent,
            emptyItem = stubItem,
            cellWidth = moviesCardWidthByOrientation.dp,
            itemClick = rememberItemClick,
            cellHeight = movieCardHeight,
            endList = placeholder,
            bundle = bundle,
            bundleClick = bundleClick,
            noDataTitle = getHeaderString(
                content.selectedSubCategory,
                uiState.dataType,
                context
            ),
            backClick = backClick,
        )
    }
}
