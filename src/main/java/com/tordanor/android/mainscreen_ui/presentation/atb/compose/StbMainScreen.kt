/*
 * Draws the TV box's home screen from the main view model's state. Loaded rows go to the rows
 * grid, with the focus starting on the selected row and item. A partner product is shown full
 * screen. The empty state shows the no-content view, and any other state shows the skeleton.
 * StbMainScreenParent turns the view model's use-case functions into one click handler per kind of
 * row, each built once with remember; all but the catch-up handler end in the shared popup click,
 * which takes the home use case's action function.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbMainScreenVerticalGrid
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import com.tordanor.android.my_list_ui.stb.compose.StbMyListPopupClick
import com.tordanor.android.my_list_ui.stb.compose.TvShowItemClick
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction

/** The home screen of the TV box: the rows of the home use case, with their clicks sent to the view model's use cases. */
@Composable
fun StbMainScreen(mainViewModel: StbMainViewModel, mediaViewModel: StbMediaViewModel) {
    // Reading the state through the delegate ties this composable to it, so each new state
    // recomposes and runs the when below again.
    val uiState by mainViewModel.uiState
    // The two flows are wrapped in local functions so they can be passed on as function references
    // and read from the view model only when called.
    fun playerItemState() = mainViewModel.playerItemState
    fun specialEventFlow() = mainViewModel.specialEventFlow
    // This runs on every recomposition, so the home screen keeps asking for the nav bar to be
    // visible whatever state it is in.
    LocalNavBarController.current.updateBarDefaultVisibility(visible = true)
    // The dialog gets a reference to the flow getter rather than the flow, and collects the
    // special events itself.
    StbUnAvailableContentPopupDialog(::specialEventFlow)

    // The state is captured into a val so that each branch's smart cast holds, which a delegated
    // property would not allow.
    when (val state = uiState) {
        is MainScreenUiStateMain.Content -> {
            // Remembered, so the same requester survives recompositions of the content branch and
            // the grid keeps one focus target.
            val contentRequester = remember { FocusRequester() }
            val rows = state.data
            // The row of the selected type and the selected item in it are focused first.
            val rowPosition = rows.indexOfFirst { it.type == state.selectedType }.coerceAtLeast(0)
            // Example: rows [A, B], selectedType B and a subItem whose id matches B's third child
            // give positions 1 and 2. A type or item that is not found gives -1, which
            // coerceAtLeast turns into 0. No rows, or a row without children, also gives 0.
            val insideRowPosition = rows.getOrNull(rowPosition)?.children?.indexOfFirst { it.id == state.subItem?.id }?.coerceAtLeast(0) ?: 0
            // Each use-case handler is passed as a bound function reference; the parent and the
            // grid cast them back to function types, so their signatures must fit those casts.
            StbMainScreenParent(
                viewModelMedia = mediaViewModel,
                onTvActionFunc = mainViewModel.tvUseCase::onAction,
                onMainActionFunc = mainViewModel.mainScreenUseCase::onAction,
                movieOnAction = mainViewModel.moviesUseCase::onAction,
                tvShowOnAction = mainViewModel.tvShowUseCase::onAction,
                catchupItemFunc = mainViewModel.catchupUseCase.tvRepository::getCatchupByChannelId,
                onCatchupAction = mainViewModel.catchupUseCase::onAction,
                contentRequester = contentRequester,
                playerItemStateFlow = ::playerItemState,
                gridContent = ListDto(rows),
                initialInsideRowPosition = insideRowPosition,
                initialRowPosition = rowPosition,
                // The banner auto-scroll settings that the banners request stored (the interval in seconds).
                isAutoScrollEnable = mainViewModel.mainScreenUseCase.systemProvider.bannerAutoScrollEnable,
                autoScrollInterval = mainViewModel.mainScreenUseCase.systemProvider.bannerAutoScrollInt * 1000L,
                onExternalKeyEvents = null,
            )
        }

        // A partner product chosen in its row: its picture, name and description; Back returns to the rows.
        is MainScreenUiStateMain.PartnerProductDetails -> {
            // The handler is active only while this branch is composed, so Back is caught here
            // only on the details view and sends the home use case's initial action.
            BackHandler { mainViewModel.mainScreenUseCase.onAction(MainScreenAction.InitialAction()) }
            // A safe cast: an item of any other type shows the view with no picture, name or
            // description instead of throwing.
            val item = state.item as? PartnerProductItem
            Box(Modifier.fillMaxSize()) {
                // The cover fills the whole screen and is cropped to keep its aspect ratio.
                ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(item?.coverImageUrl), ContentScale.Crop)
                // Name and description sit over the cover in the bottom-left corner, inset by 48
                // dp on every side.
                Column(Modifier.align(Alignment.BottomStart).padding(48.dp)) {
                    StbTextTitle1Bold(item?.name)
                    // The description is cut off after four lines.
                    StbTextBody1Regular(item?.description, maxLines = 4)
                }
            }
        }

        // Empty shows the no-content view; every state not matched by the three branches falls to
        // the skeleton.
        MainScreenUiStateMain.Empty -> StbNoContentDefault()
        else -> StbSkeletonBaseMainScreen()
    }
}

/** The home rows with the click handler of each kind of row: an item that is blocked or not paid for shows the popup, else its action goes to the home use case. */
@Suppress("UNCHECKED_CAST")
@Composable
fun StbMainScreenParent(
    viewModelMedia: StbMediaViewModel,
    onTvActionFunc: KFunction<*>,
    onMainActionFunc: KFunction<*>,
    movieOnAction: KFunction<*>,
    tvShowOnAction: KFunction<*>,
    catchupItemFunc: KFunction<*>,
    onCatchupAction: KFunction<*>,
    contentRequester: FocusRequester,
    playerItemStateFlow: KFunction<*>,
    gridContent: ListDto,
    initialInsideRowPosition: Int,
    initialRowPosition: Int,
    isAutoScrollEnable: Boolean,
    autoScrollInterval: Long,
    onExternalKeyEvents: ((KeyEvent?) -> Boolean?)?,
) {
    // The context is needed only by the movie-style handlers below.
    val context = LocalContext.current
    val dialogManager = LocalDialogManager.current
    // Remembered once, so the popup click keeps the first dialog manager and home action function
    // it was given; the cast lets the reference be called as a plain (Action) -> Unit.
    val popupClick = remember { StbMyListPopupClick(dialogManager, onMainActionFunc as (Action) -> Unit) }
    // Adapts the popup click to the movie-style handlers' arguments: a null action is dropped
    // without any popup, and the untyped price settings are cast to a list of PriceSettings.
    val onClick: (MainScreenAction.SelectAction?, Boolean, Boolean, String?, Any?) -> Unit = remember {
        { action, isBlocked, isAvailable, name, priceSettings -> if (action != null) popupClick(action, isBlocked, isAvailable, name, priceSettings as List<PriceSettings>?) }
    }
    // The other handlers always pass a non-null Action and typed price settings, so they take the
    // popup click unchanged.
    val onOtherClick: (Action, Boolean, Boolean, String?, List<PriceSettings>?) -> Unit = popupClick
    // The class ids are the kinds of row that each handler serves (see the handlers).
    val movieClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 0) }
    // Each handler is remembered, so it keeps the context and callback of the first composition;
    // only the class id tells the four movie-style handlers apart.
    val bundlesClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 1) }
    val tvShowClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 2) }
    val continueClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 3) }
    // Live events, partner products and channels share TvShowItemClick and differ only in the id
    // passed to it.
    val liveEventsClick = remember { TvShowItemClick(onOtherClick, 1) }
    val partnersClick = remember { TvShowItemClick(onOtherClick, 2) }
    val tvClick = remember { TvShowItemClick(onOtherClick, 3) }
    // A catch-up programme plays in the preview player, as the focused one does.
    val catchupClick: (BaseNameEntity, CommonRowsDataModel) -> Unit = remember {
        { item, _ ->
            if (item is CatchupDashboardItem) {
                (onCatchupAction as (Action) -> Unit)(CatchupAction.RequestProgramUrlAction(item.programme.id, item.catchupId, item.channel.id))
            }
        }
    }
    // The arguments are positional, so their order must match StbMainScreenVerticalGrid's
    // parameters exactly. Each row click is wrapped so that only the row's type reaches its
    // handler, except catch-up, which uses the item alone. The grid-focus callback does nothing.
    StbMainScreenVerticalGrid(
        gridContent,
        remember { { item: BundleItem, row: CommonRowsDataModel -> bundlesClick(item, row.type) } },
        remember { { item: ChannelItem, row: CommonRowsDataModel -> tvClick(item, row.type) } },
        remember { { item: BaseNameEntity, row: CommonRowsDataModel -> movieClick(item, row.type) } },
        remember { { item: BaseNameEntity, row: CommonRowsDataModel -> tvShowClick(item, row.type) } },
        catchupClick,
        remember { { item: LiveEvent, row: CommonRowsDataModel -> liveEventsClick(item, row.type) } },
        remember { { item: BaseNameEntity, row: CommonRowsDataModel -> continueClick(item, row.type) } },
        viewModelMedia,
        onTvActionFunc,
        onCatchupAction,
        remember { { _: Boolean -> } },
        isAutoScrollEnable,
        autoScrollInterval,
        onMainActionFunc,
        movieOnAction,
        tvShowOnAction,
        contentRequester,
        initialRowPosition,
        initialInsideRowPosition,
        playerItemStateFlow,
        remember { { item: PartnerProductItem, row: CommonRowsDataModel -> partnersClick(item, row.type) } },
    )
}
