/*
 * Shows the details of one selected movie: a poster with favourite, trailer and play controls, a
 * shortened description, a row of similar items and a back header laid over the scrolling content.
 * MobileMoviesDetailsScreen keeps the selected movie and its three click handlers together in one
 * state holder, and replaces that holder only when the selected id changes.
 * MobileMoviesDetailsScreenContent draws everything from that holder. Every user choice leaves the
 * screen as an Action through onActionFunc.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseDetailsPosterComponent
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseTextDescriptionComponent
import com.tordanor.android.base_ui.compose.mobile.components.MobileOnDemandFullDescription
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.cards.getPosterSize
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction1

@Composable
fun MobileMoviesDetailsScreen(onActionFunc: KFunction1<Action, Unit>, uiState: MoviePreviewUiState.Content) {
    val context = LocalContext.current
    val pipController = LocalPipModeController.current

    // Built once, when this composable enters the composition, from the first uiState; later
    // selections reach it only through the LaunchedEffect below. If the first state has no
    // selected item, the holder starts null and nothing is drawn.
    val dataHolder = remember {
        mutableStateOf<SelectedMovieData?>(
            uiState.selectedItem?.let {
                SelectedMovieData(
                    it,
                    MobileFavAction(it, onActionFunc),
                    MobileTrailerAction(context, it, pipController, uiState, onActionFunc),
                    MobilePlayAction(context, it, pipController, uiState, onActionFunc)
                )
            }
        )
    }

    // Runs for each new uiState object. The holder is rebuilt only when there is none or its movie
    // id differs. A new state for the same movie keeps the handlers made with the earlier uiState,
    // and a state with no selected item leaves the last movie on screen.
    LaunchedEffect(uiState) {
        uiState.selectedItem?.let { selected ->
            if (dataHolder.value == null || dataHolder.value?.selectedItem == null || selected.id != dataHolder.value?.selectedItem?.id) {
                dataHolder.value = SelectedMovieData(
                    selected,
                    MobileFavAction(selected, onActionFunc),
                    MobileTrailerAction(context, selected, pipController, uiState, onActionFunc),
                    MobilePlayAction(context, selected, pipController, uiState, onActionFunc)
                )
            }
        }
    }

    // Remembered once, it reads the holder when it is called. Movies with id -1 and the movie
    // already shown send nothing; for example, tapping id 42 while 42 is displayed sends nothing.
    // The result is true in every case.
    val selectItemAction = remember {
        { movie: Movie ->
            if (movie.id != -1 && (dataHolder.value == null || dataHolder.value?.selectedItem == null || movie.id != dataHolder.value?.selectedItem?.id)) {
                onActionFunc(MovieAction.SelectMovieAction(movie, false))
            }
            true
        }
    }

    val pagingSource = uiState.pagingSourceItems
    var seeAllAction: (() -> Unit)? = null

    // The see-all link appears only when the list is longer than one row. With N =
    // MAX_ITEMS_IN_HOME_PAGE_ROW, N items leave it null and N + 1 items set it; a null dataList
    // counts as zero.
    if ((pagingSource.dataList?.size ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
        seeAllAction = remember {
            SeeAllClick(onActionFunc)
        }
    }

    // Content is drawn only while a selected movie exists, which is what makes the non-null
    // assertion on the holder hold in this same pass.
    dataHolder.value?.selectedItem?.let {
        MobileMoviesDetailsScreenContent(
            pagingSource,
            onActionFunc,
            selectItemAction,
            seeAllAction,
            dataHolder.value!!
        )
    }
}

@Composable
fun MobileMoviesDetailsScreenContent(
    pagingSource: PagingSource<*>,
    onActionFunc: KFunction1<Action, Unit>,
    selectItemAction: (Movie) -> Boolean,
    seeAllAction: (() -> Unit)?,
    data: SelectedMovieData,
) {
    val scrollState = rememberScrollState()
    val showDescription = remember { mutableStateOf(false) }
    isPortrait()
    val deviceWidthDp = LocalConfiguration.current.screenWidthDp.toFloat()

    val recommendedCardWidthPart =
        getMobileCardWidthPercentFromTotalByType(SourceDataType.MovieRecommendedType)
    // Card width is a share of the screen width: a 360 dp screen and a share of 0.3 give 108 dp.
    // The height is then derived from that width for the same card type.
    val cardWidth = deviceWidthDp * recommendedCardWidthPart
    val cardHeight = getMobileCardHeightByCardWidth(SourceDataType.MovieRecommendedType, cardWidth.dp)

    // The favourite flag is changed on the movie itself (no new state comes): the heart follows what its tap sends
    val isFavorite = remember(data) { mutableStateOf(data.selectedItem.isFavorite) }
    // It reads the movie's flag before favClick runs. With isFavorite false, the heart turns on at
    // once and only then is the click sent.
    val favoriteAction = remember(data) { { isFavorite.value = !data.selectedItem.isFavorite; (data.favClick as () -> Unit)() } }

    val mobilePosterValues = getPosterSize()
    val showBgAfterValue = remember {
        // Header background depends on scrolling past the poster plus part of the row below it
        val rowViewBottom = (mobilePosterValues.height + mobilePosterValues.height * 0.7f)
        // With a poster height of 300, the bottom is 300 + 0.7 × 300 = 510; it is passed with the
        // shared scroll state and 0.
        IsBgVisiblePercent(
            scrollState,
            rowViewBottom,
            0
        )
    }


    // Children are stacked in order: the scrolling column first, then the header over it, then the
    // full description over both while it is open.
    Box(
        modifier = Modifier
            .fillMaxSize(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Favourite is hidden in guest mode, trailer shows only when the movie has one, and
            // play is always shown. The trailer and play handlers from the holder are called as
            // plain functions.
            MobileBaseDetailsPosterComponent(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(mobilePosterValues.height.dp),
                isFavVisible = !AppConfigProvider.config.isGuestMode(),
                isTrailerVisible = data.selectedItem.trailerPresent,
                favoriteAction = favoriteAction,
                trailerAction = data.trailerClick as () -> Unit,
                isFavorite = isFavorite.value,
                isContentAvailable = isContentAvailable(
                    data.selectedItem.free,
                    data.selectedItem.purchaseInfo
                ),
                isBlockedAcl = data.selectedItem.isBlockedByAcl,
                isPlayVisible = true,
                playAction = data.playClick as () -> Unit,
                selectedItem = data.selectedItem
            )
            // The description cut to three lines; "more" opens the whole text
            Box(Modifier.padding(horizontal = getAppDimens().value16dp)) { MobileBaseTextDescriptionComponent(data.selectedItem.description.orEmpty(), { showDescription.value = true }, true, 3) }

            // Keyed on the paging list and the selected movie: the row shows the first
            // MAX_ITEMS_IN_HOME_PAGE_ROW items and is rebuilt when either of them changes.
            val items = remember(pagingSource, pagingSource.dataList, data.selectedItem) { ListDto(pagingSource.dataList?.take(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) ?: listOf()) }
            // Remembered so the row gets the same card lambda on every recomposition.
            val cardContent: @Composable (BaseNameEntity, Int) -> Unit = remember {
                @Composable { movie, _ -> MobileVodVerticalCard(movie) }
            }
            // Each clicked row item is cast to Movie and goes through selectItemAction, so only a
            // different movie sends SelectMovieAction.
            MobileBaseHorizontalRowWithHeader(
                items = items,
                content = cardContent,
                header = stringResource(R.string.more_like_this),
                itemClick = { selectItemAction(it as Movie) },
                state = rememberLazyListState(),
                cardHeight = cardHeight,
                cardWidth = cardWidth.dp,
                seeAllClick = seeAllAction,
                modifier = Modifier.padding(
                    top = getAppDimens().value16dp,
                    bottom = getAppDimens().value60dp
                )
            )
        }
        // Drawn after the column so it stays on top while the content scrolls. Its title is empty,
        // and back sends OnBackAction with nulls and false.
        MobileBaseHeaderPart(
            title = "",
            backClick = remember {
                {
                    onActionFunc(MovieAction.OnBackAction(null, null, false))
                    Unit
                }
            },
            getHeaderHeight = showBgAfterValue,
        )
        // While the full description is open, system back closes it instead of leaving the screen.
        // BackHandler is composed only in this branch, so otherwise back is handled elsewhere.
        if (showDescription.value) {
            BackHandler { showDescription.value = false }
            // Missing description, directors and stars are passed as empty values, and the close
            // callback hides the overlay the same way back does.
            with(data.selectedItem) { MobileOnDemandFullDescription(Modifier.fillMaxSize(), name, "", description.orEmpty(), directors.orEmpty(), stars.orEmpty()) { showDescription.value = false } }
        }
    }
}
