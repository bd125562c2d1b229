/*
 * Renders the mobile details screen for one TV show and turns every tap into an Action sent
 * through onActionFunc. The top-level composable keeps a local copy of the preview state, builds
 * the click handlers that read that copy, and passes them to a content composable. The content
 * composable stacks a scrollable column (poster, seasons and episodes, "more like this" row) under
 * a header whose background follows scroll, plus an optional full-screen season description. The
 * seasons and episodes section reads environment state from contentFlow and shows a spinner until
 * that data belongs to the selected show. Changes are never applied here; they arrive back through
 * a new uiState or a new contentFlow value.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringForSeason
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.mobile.pipModeState
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowPlayAction
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseDetailsPosterComponent
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.android.base_ui.compose.mobile.components.MobileOnDemandFullDescription
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.getPosterSize
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.thundernettvgo.android.R
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * Builds the handlers and effects for the screen and draws nothing until a show is selected.
 * Handlers read uiStateValue when they run rather than when they are built, so the remembered ones
 * still see the latest selection.
 */
@Composable
fun MobileTvShowDetailsScreen(
    onActionFunc: KFunction1<Action, Unit>,
    uiState: TvShowPreviewUiState.Content,
    contentFlow: KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
) {
    // Local copy that the LaunchedEffect below replaces on each new uiState; every handler reads
    // its .value at call time.
    val uiStateValue: MutableState<TvShowPreviewUiState.Content> =
        remember { mutableStateOf(uiState) }
    // Captured once by the remembered trailer and play lambdas, together with the dialog manager
    // below.
    val pipModeController = LocalPipModeController.current
    val dialogManager = LocalDialogManager.current

    // Sends the inverse of the current flag. The icon only flips once a new uiState carries the
    // updated show. Nothing is sent while no show is selected.
    val favoriteFunc: () -> Unit = {
        val show = uiStateValue.value.selectedItem
        if (show != null) {
            onActionFunc(CommonAction.UpdateFavoriteStateAction(show, !show.isFavorite))
        }
    }
    // Differs from the plain play action only by true in the fifth argument, with no season or
    // episode. It skips the ACL and payment checks that playFunc performs.
    val trailerFunc: () -> Unit = remember {
        {
            val show = uiStateValue.value.selectedItem
            if (show != null) {
                val showAction = formTvShowPlayAction(
                    show,
                    uiStateValue.value.selectedMainCategory,
                    NavigationItems.TV_SHOW_PREVIEW,
                    uiStateValue.value.state.type,
                    true,
                    null,
                    null,
                    uiStateValue.value.selectedSubCategory
                )
                // Picture-in-picture is turned off through the controller before the action is
                // dispatched.
                if (pipModeState.value?.isActive == true) pipModeController.updatePipMode(false)
                onActionFunc(showAction)
            }
        }
    }
    // Checks in order: ACL-blocked shows get a popup titled with the show name; unavailable shows
    // go through a payment check whose success callback dispatches the prepared play action; only
    // the last branch exits picture-in-picture and plays directly.
    val playFunc: () -> Unit = remember {
        {
            val show = uiStateValue.value.selectedItem
            if (show != null) {
                val showActionForStart = formTvShowPlayAction(
                    show,
                    uiStateValue.value.selectedMainCategory,
                    NavigationItems.TV_SHOW_PREVIEW,
                    uiStateValue.value.state.type,
                    false,
                    null,
                    null,
                    uiStateValue.value.selectedSubCategory
                )
                // Because this test comes first, a blocked show never reaches the payment check.
                if (show.isBlockedByAcl) {
                    dialogManager.updateDialogDto(
                        PopupDto(show.name, null, true)
                    )
                } else if (!isContentAvailable(show.free, show.purchaseInfo)) onActionFunc(
                    CommonAction.CheckPaymentStateAction(
                        tvShow = show,
                        successAction = { onActionFunc(showActionForStart) })
                )
                else {
                    if (pipModeState.value?.isActive == true) pipModeController.updatePipMode(false)
                    onActionFunc(showActionForStart)
                }
            }
        }
    }
    // Ignores the placeholder id -1 and the show that is already selected. It asks not to reload
    // the environment, and always returns true.
    val onItemSelected: (TvShow) -> Boolean = {
        if (it.id != -1 && it.id != uiStateValue.value.selectedItem?.id) onActionFunc(
            TvShowAction.SelectTvShowAction(
                it,
                isNeedLoadEnvironment = false
            )
        )
        true
    }
    // Same guards as item selection, but compared with the selected season. Nothing is sent when
    // no show is selected.
    val onSeasonClick: (TvShowSeason) -> Unit = {
        if (it.id != -1 && it.id != uiStateValue.value.selectedSeason?.id) {
            uiStateValue.value.selectedItem?.let {
                    tv_show ->
                onActionFunc(
                    TvShowAction.SelectTvShowSeason(it, tv_show.id, true, true)
                )
            }
        }
    }
    // Payment availability is checked on the episode's own free and purchaseInfo, not the show's.
    // The handler returns true even when no show is selected and nothing is sent.
    val onEpisodeSelected: (TvShowEpisode) -> Boolean = {
        uiStateValue.value.selectedItem?.let { show ->
            val showActionForStart = formTvShowPlayAction(
                show,
                uiStateValue.value.selectedMainCategory,
                NavigationItems.TV_SHOW_PREVIEW,
                uiStateValue.value.state.type,
                false,
                uiStateValue.value.selectedSeason,
                it,
                uiStateValue.value.selectedSubCategory
            )
            // Dispatches the play action. It serves both as the payment success callback and as
            // the direct path.
            val checkPayment = {
                onActionFunc(showActionForStart)
            }
            if (!isContentAvailable(it.free, it.purchaseInfo)) onActionFunc(
                CommonAction.CheckPaymentStateAction(
                    tvShow = show,
                    season = uiStateValue.value.selectedSeason,
                    episode = it,
                    successAction = checkPayment
                )
            )
            else {
                if (pipModeState.value?.isActive == true) pipModeController.updatePipMode(false)
                checkPayment()
            }
        }
        true
    }
    // Only passed down when showSeeAll holds; otherwise the row gets null.
    val seeAll: () -> Unit = {
        onActionFunc(CommonAction.UpdateScreenState(NavigationItems.TV_SHOW_LIST))
    }

    // Runs once when the screen enters composition. The request is skipped only when both counts
    // are exactly 0. A null count differs from 0, so a show with episodeCount 0 and seasonCount
    // null still triggers the load. The dispose block is empty.
    DisposableEffect(key1 = Unit) {
        val selectedShow = uiState.selectedItem
        if (selectedShow == null || selectedShow.episodeCount != 0 || selectedShow.seasonCount != 0) {
            onActionFunc(TvShowAction.SelectTvShowAction(uiState.selectedItem, isNeedLoadEnvironment = true))
        }
        onDispose {}
    }

    // The comparison must come before the assignment, or the ids would always match. On the first
    // run the copy was built from the same uiState, so this does not repeat the request from the
    // effect above.
    LaunchedEffect(key1 = uiState) {
        if (uiState.selectedItem?.id != uiStateValue.value.selectedItem?.id) {
            onActionFunc(TvShowAction.SelectTvShowAction(uiState.selectedItem, isNeedLoadEnvironment = true))
        }
        uiStateValue.value = uiState
    }

    // True only when the list is strictly longer than the row cap. If the cap were 10, 11 items
    // show "see all" and 10 do not. A null list counts as 0.
    val showSeeAll = (uiStateValue.value.pagingSourceItems.dataList?.size ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW

    // The unchecked cast relies on the preview state carrying TV show items.
    uiStateValue.value.selectedItem?.let {
        MobileTvShowsDetailsScreenContent(
            show = it,
            source = uiStateValue.value.pagingSourceItems as PagingSource<TvShow>,
            onActionFunc = onActionFunc,
            onFavoriteClick = favoriteFunc,
            onTrailerClick = trailerFunc,
            onPlayClick = playFunc,
            onItemSelected = onItemSelected,
            onSeeAllClick = if (showSeeAll) seeAll else null,
            contentFlow = contentFlow,
            season = uiStateValue.value.selectedSeason,
            onSeasonClick = onSeasonClick,
            onEpisodeClick = onEpisodeSelected,
        )
    }

}

/**
 * Lays out the scrollable details column, the header overlay and the optional season description
 * for one show.
 */
@Composable
fun MobileTvShowsDetailsScreenContent(
    show: TvShow,
    source: PagingSource<TvShow>,
    onActionFunc: KFunction1<Action, Unit>,
    onFavoriteClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onPlayClick: () -> Unit,
    onItemSelected: (TvShow) -> Boolean,
    onSeeAllClick: (() -> Unit)?,
    contentFlow: KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
    season: TvShowSeason?,
    onSeasonClick: (TvShowSeason) -> Unit,
    onEpisodeClick: (TvShowEpisode) -> Boolean,
) {
    val scroll = rememberScrollState()
    // Local copy of the show. The effect below replaces it whenever a different show object
    // arrives, including one with the same id.
    val selectedItem = remember { mutableStateOf(show) }

    // Keyed on the show object, so any non-equal instance refreshes the local copy.
    LaunchedEffect(key1 = show) {
        if (show != selectedItem.value) {
            selectedItem.value = show
        }
    }

    isPortrait()
    // Card width is the screen width in dp times the fraction for the recommended card type. For
    // example, 400 dp at 0.3 gives 120 dp. The card height is then derived from that width.
    val cardWidth =
        LocalConfiguration.current.screenWidthDp.toFloat() * getMobileCardWidthPercentFromTotalByType(
            SourceDataType.MovieRecommendedType
        )
    val cardHeight = getMobileCardHeightByCardWidth(
        SourceDataType.MovieRecommendedType,
        cardWidth.dp
    )
    val posterSize = getPosterSize()

    // The threshold is 1.7 times the poster height. A 300 poster gives 510, so a scroll of 255
    // yields 0.5, and anything from 510 on yields 1.
    val bgVisibilityThreshold = posterSize.height + posterSize.height * 0.7f

    // Passing a lambda lets the header read the scroll position itself instead of this composable
    // reading it on every scroll step.
    val isBgVisiblePercent: () -> Float = remember {
        {
            (scroll.value / bgVisibilityThreshold).coerceIn(
                0f,
                1f
            )
        }
    }

    // Later children draw on top: the scrolling column first, then the header, then the
    // description overlay.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Set by the seasons section. It is cleared by the overlay's hide action and by the back
        // handler.
        val showSeasonDescription = remember { mutableStateOf(false) }
        val onSeasonDescriptionChange: (Boolean) -> Unit = remember {
            { showSeasonDescription.value = it }
        }
        val onBackClick: () -> Unit = remember {
            { onActionFunc(TvShowAction.OnBackAction(null, false)) }
        }

        //content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Favorite is hidden in guest mode. Trailer shows only when isTrailerExists is true,
            // with null counting as false. Play shows only when episodeCount is above 0, with null
            // counting as 0.
            MobileBaseDetailsPosterComponent(
                modifier = Modifier.fillMaxWidth().height(posterSize.height.dp),
                isFavVisible = !AppConfigProvider.config.isGuestMode,
                isTrailerVisible = selectedItem.value.isTrailerExists ?: false,
                favoriteAction = onFavoriteClick,
                trailerAction = onTrailerClick,
                isFavorite = selectedItem.value.isFavorite,
                isContentAvailable = isContentAvailable(
                    selectedItem.value.free,
                    selectedItem.value.purchaseInfo
                ),
                isBlockedAcl = selectedItem.value.isBlockedByAcl,
                isPlayVisible = (selectedItem.value.episodeCount ?: 0) > 0,
                playAction = onPlayClick,
                selectedItem = selectedItem.value,
            )

            // Shown when either count is above 0, with null counts treated as 0.
            // animateContentSize animates the height change when the spinner gives way to the
            // lists.
            if ((selectedItem.value.episodeCount ?: 0) > 0 || (selectedItem.value.seasonCount ?: 0) > 0) MobileTvShowsDetailsShowContent(
                modifier = Modifier
                    .wrapContentHeight()
                    .animateContentSize(),
                contentFlow = contentFlow,
                selectedSeason = season,
                selectedTvShowId = selectedItem.value.id,
                onActionFunc = onActionFunc,
                show = selectedItem.value,
                onSeasonClick = onSeasonClick,
                onSeasonDescriptionChange = onSeasonDescriptionChange,
                onEpisodeClick = onEpisodeClick,
            )

            // Rebuilt when the list or the show changes, and cut to the row cap. An empty or null
            // list gives an empty row.
            val dto = remember(source, source.dataList, selectedItem.value) {
                // Takes at most the row cap before converting a null list to an empty one.
                ListDto(source.dataList?.take(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW).orEmpty())
            }
            // Card drawn for each item of the "more like this" row
            val rowItemContent: @Composable (BaseNameEntity, Int) -> Unit = remember {
                // The index is ignored; each item gets the same vertical card.
                @Composable { item, _ -> MobileVodVerticalCard(item) }
            }

            // The item-click lambda casts each entity to TvShow, relying on the row holding only
            // shows.
            MobileBaseHorizontalRowWithHeader(
                items = dto,
                content = rowItemContent,
                header = stringResource(id = R.string.more_like_this),
                itemClick = { onItemSelected(it as TvShow) },
                state = rememberLazyListState(),
                cardHeight = cardHeight,
                seeAllClick = onSeeAllClick,
                cardWidth = cardWidth.dp,
                modifier = Modifier
                    .padding(top = getAppDimens().value16dp, bottom = getAppDimens().value60dp)
            )
        }

        // The title is empty; the background opacity comes from the scroll fraction above.
        MobileBaseHeaderPart("", onBackClick, isBgVisiblePercent)

        // season!! relies on the flag being set only from the seasons list, which is drawn only
        // for a non-null season.
        if (showSeasonDescription.value) {
            MobileOnDemandFullDescription(
                modifier = Modifier
                    .fillMaxSize(),
                title = season!!.name,
                subTitle = formLabelStringForSeason(season, LocalContext.current, show),
                description = season.description.orEmpty(),
                directors = season.directors.orEmpty(),
                stars = season.stars.orEmpty(),
                onHideDescription = { showSeasonDescription.value = !showSeasonDescription.value }
            )
            // Composed only while the overlay is open, so system back closes the description
            // before leaving the screen.
            BackHandler {
                showSeasonDescription.value = !showSeasonDescription.value
            }
        }
    }
}

/**
 * Shows seasons, episodes and a season payment button once the environment data matches the
 * selected show, otherwise a centered spinner.
 */
@Composable
fun MobileTvShowsDetailsShowContent(
    modifier: Modifier = Modifier.fillMaxSize(),
    contentFlow: KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
    selectedSeason: TvShowSeason?,
    selectedTvShowId: Int,
    onActionFunc: KFunction1<Action, Unit>,
    show: TvShow,
    onSeasonClick: (TvShowSeason) -> Unit,
    onSeasonDescriptionChange: (Boolean) -> Unit,
    onEpisodeClick: (TvShowEpisode) -> Boolean,
) {
    // contentFlow is called on every recomposition and its current value is collected as state.
    val state = contentFlow().collectAsState()

    // With seasons available, the seasons source must carry the selected show's id. Without them,
    // the episodes source must. A null isSeasonsAvailable fails both tests, so stale data from a
    // previous show, or none at all, leaves the spinner up.
    val isSeasonsAvailableSpecial = state.value?.isSeasonsAvailable == true &&
            state.value?.seasons?.specialId() != null &&
            state.value?.seasons?.specialId() == selectedTvShowId
    val isEpisodesAvailableSpecial = state.value?.isSeasonsAvailable == false &&
            state.value?.episodes?.specialId() == selectedTvShowId
    val isAnyAvailable =
        isSeasonsAvailableSpecial || isEpisodesAvailableSpecial

    // Requests episodes whenever the selected season changes, including on first composition.
    // Nothing is requested for a null season.
    LaunchedEffect(selectedSeason) {
        if (selectedSeason != null) {
            onActionFunc(TvShowAction.RequestTvShowEpisodes(selectedTvShowId, selectedSeason.id))
        }
    }

    if (isAnyAvailable) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The season row needs a selected season; episodes may still show without one.
            if (selectedSeason != null) {
                MobileTvShowsDetailsShowContentSeasons(
                    state.value?.seasons as? PagingSource<TvShowSeason>,
                    selectedSeason,
                    show,
                    onSeasonClick,
                    onSeasonDescriptionChange
                )
            }
            state.value?.episodes?.let {
                // Episodes must belong to this show and either match the season or belong to a
                // show with isWithSeason exactly false. The key is compared as text: season id 42
                // needs "42". For a null season, toString on the null id gives "null", so only
                // that literal key matches.
                if (it.specialId() == show.id && ((it.additionalKeys["SeasonId"] == selectedSeason?.id.toString()) || show.isWithSeason == false)) {
                    Spacer(modifier = Modifier.height(getAppDimens().value16dp))
                    MobileTvShowsDetailsShowContentEpisodes(it, onEpisodeClick)
                }
            }
            Spacer(modifier = Modifier.height(getAppDimens().value24dp))
            // The button appears only for a selected season that is not available under
            // isContentAvailable. Its label uses displayNumber, or an empty string when that is
            // null.
            if (selectedSeason != null && !isContentAvailable(
                    selectedSeason.free,
                    selectedSeason.purchaseInfo
                )
            ) {
                // Rebuilt only when the show or the season changes.
                val paymentClick: () -> Unit = remember(show, selectedSeason) {
                    {
                        onActionFunc(
                            CommonAction.CheckPaymentStateAction(
                                tvShow = show,
                                season = selectedSeason
                            )
                        )
                    }
                }
                // Tablets get a fixed 340 dp width with start padding; phones get the full width.
                BaseMobileButton(
                    modifier = if (isTablet()) Modifier.padding(start = getAppDimens().value16dp).width(getAppDimens().value340dp) else Modifier.fillMaxWidth(),
                    text = stringResource(
                        id = R.string.payment_how_to_watch_season,
                        selectedSeason.displayNumber.orEmpty()
                    ),
                    onClick = paymentClick
                )
            }
        }
    } else {
        // The spinner box takes the full width, and the caller's modifier is applied after that.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            contentAlignment = Alignment.Center,
        ) {
            MobileCircularProgress()
        }
    }
}
