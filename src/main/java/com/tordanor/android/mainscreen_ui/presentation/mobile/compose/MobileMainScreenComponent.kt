/*
 * Renders the phone home screen from the view model's UI state. A content state becomes a lazy
 * column of horizontal rows, and a partner product details state becomes a detail page. Empty
 * shows the no-content view, and every other state shows a skeleton. Each row's type picks both
 * its click handler and its card drawer, and banner rows are handed to the pager instead. Clicks
 * from every row go through one remembered filter. It drops the action of a blocked or unavailable
 * item and passes the rest to the view model's onAction.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileEventCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodContinueWatchingCardContent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getPosterSize
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileUnAvailableContentPopupDialog
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.StbMainScreenRememberMovieItemClick
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product.MobilePartnersDetailsScreenContentButtonClickLambda
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product.MobilePartnerProductPayed
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product.MobilePartnersInactiveContent
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product.MobilePartnersProductCard
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.my_list_ui.stb.compose.TvShowItemClick

/** The home screen on a phone: the rows of the home use case; Back asks whether to leave the app. */
@Composable
fun MobileMainScreenComponent(mainScreenViewModel: MainScreenViewModel, showExitDialogLambda: () -> Unit) {
    // This handler is composed first, so the details page's BackHandler, composed later in the
    // same pass, takes Back while that page is shown. In every other state Back calls the
    // exit-dialog lambda.
    BackHandler { showExitDialogLambda() }
    // The popup is composed before the state switch, so it can appear over the skeleton, the rows
    // and the details page alike.
    MobileUnAvailableContentPopupDialog { mainScreenViewModel.specialEventFlow }
    // Reading the delegated State here subscribes this composable, so the when below is recomposed
    // on each new UI state.
    val uiState by mainScreenViewModel.uiState
    // The state is copied into a local val because a delegated property cannot be smart cast; the
    // local lets each branch read Content or PartnerProductDetails fields.
    when (val state = uiState) {
        is MainScreenUiStateMain.Content -> MobileMainScreenVerticalRowsContent(mainScreenViewModel, state.data)
        // A partner product chosen in its row: its picture, name and description; Back returns to the rows.
        is MainScreenUiStateMain.PartnerProductDetails -> {
            // On the details page Back sends the home use case an InitialAction with its default
            // argument instead of asking to leave the app.
            BackHandler { mainScreenViewModel.onAction(MainScreenAction.InitialAction()) }
            // The state's item is typed BaseNameEntity?. Anything that is not a PartnerProductItem
            // becomes null, which draws the picture with a null URL and no text or button.
            val item = state.item as? PartnerProductItem
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                // The cover fills the padded width at 16:9. On a 360 dp screen that is 328 dp wide
                // and 184.5 dp tall.
                ImageCoilComponent(Modifier.fillMaxWidth().aspectRatio(16f / 9f), LogoUrlDto(item?.coverImageUrl), ContentScale.Crop)
                // Inactive: its text only; bought: what the purchase gives; not bought yet: the payment check.
                when {
                    item == null -> {}
                    // The inactive check comes first, so an inactive product that also has
                    // purchaseInfo shows only its text. A null isActive is not equal to false and
                    // falls through to the purchase check.
                    item.isActive == false -> MobilePartnersInactiveContent(Modifier, item)
                    item.purchaseInfo != null -> MobilePartnerProductPayed(Modifier, item)
                    else -> {
                        // A product that is active and not bought shows the same text, followed by
                        // the payment button. That button's click lambda gets the view model's
                        // onAction and the current dialog manager.
                        MobilePartnersInactiveContent(Modifier, item)
                        BaseMobileButton(
                            text = stringResource(R.string.payment_how_to_watch),
                            onClick = MobilePartnersDetailsScreenContentButtonClickLambda(item, mainScreenViewModel::onAction, LocalDialogManager.current),
                        )
                    }
                }
            }
        }
        // Loading, PartnerProductDetailsLoading and any other MainScreenUiState fall to the
        // skeleton in the next branch.
        MainScreenUiStateMain.Empty -> MobileNoContentDefault()
        else -> MobileChannelsMainScreenSkeleton(isSearchActive = false)
    }
}

/**
 * One titled row a row type. An item that is blocked or not paid for is not opened; any other
 * click goes to the home use case, which opens the item's screen.
 */
@Composable
fun MobileMainScreenVerticalRowsContent(mainScreenViewModel: MainScreenViewModel, rows: List<CommonRowsDataModel>) {
    // The context is captured by the remembered item handlers below.
    val context = LocalContext.current
    // The screen width is in whole dp and scales each row's card width.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The filter is remembered without keys, so it keeps the view model it was first given. An
    // action is forwarded only when it is non-null, not blocked and available: (action, false,
    // true) reaches onAction, while (action, true, true) or (null, false, true) is dropped. The
    // last two arguments are ignored.
    val onClick: (Action?, Boolean, Boolean, String?, Any?) -> Unit = remember {
        { action, isBlocked, isAvailable, _, _ -> if (action != null && !isBlocked && isAvailable) mainScreenViewModel.onAction(action) }
    }
    // The class ids are the kinds of row that each handler serves (see the handlers).
    val movieClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 0) }
    val bundlesClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 1) }
    val tvShowClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 2) }
    val continueClick = remember { StbMainScreenRememberMovieItemClick(context, onClick, 3) }
    // All seven handlers are remembered once and shared by every row, so recomposing the list does
    // not rebuild them.
    val liveEventsClick = remember { TvShowItemClick(onClick, 1) }
    val partnersClick = remember { TvShowItemClick(onClick, 2) }
    val tvClick = remember { TvShowItemClick(onClick, 3) }
    // The system provider is read on each recomposition and supplies the banner auto-scroll switch
    // and interval.
    val systemProvider = mainScreenViewModel.mainScreenUseCase.systemProvider
    // The remembered list state keeps the vertical scroll position across recompositions.
    LazyColumn(state = rememberLazyListState()) {
        // No key is given, so rows are identified by their position in the list.
        items(rows) { row ->
            val type = row.type
            // The banners are a pager of their own, as tall as a poster; the interval is stored in seconds.
            if (type is SourceDataType.BannerType) {
                // The poster size is a plain number, which is turned into dp for the pager's width
                // and height.
                val posterSize = getPosterSize()
                // return@items ends this row's lambda after the pager, so the header row below is
                // never built for banners. An interval of 5 becomes 5000 ms, and the pager always
                // starts on page 0 here.
                return@items MobileMainScreenBanners(
                    posterSize.height.dp, posterSize.width.dp, ListDto(row.children ?: emptyList()),
                    systemProvider.bannerAutoScrollInt * 1000L, systemProvider.bannerAutoScrollEnable, 0,
                    mainScreenViewModel::onAction, NavigationItems.HOME, mainScreenViewModel::onMovieAction,
                    mainScreenViewModel::onTvShowAction, mainScreenViewModel::onTvAction,
                )
            }
            // The first matching branch wins. A type not listed gets a no-op, so its cards are
            // drawn but clicking them does nothing.
            val click: (BaseNameEntity, SourceDataType) -> Unit = when {
                type == SourceDataType.VodContinueWatchingType -> continueClick
                type == SourceDataType.FeaturedMoviesType || type == SourceDataType.MoviesFavoriteType ||
                    type == SourceDataType.MovieRecommendedType || type == SourceDataType.MoviesLastAddedType -> movieClick
                type == SourceDataType.FeaturedTvShowType || type == SourceDataType.TvShowFavoriteType ||
                    type == SourceDataType.TvShowLastAddedType || type == SourceDataType.TvShowRecentlyUpdatedType -> tvShowClick
                type == SourceDataType.TvChannelFavoriteType || type == SourceDataType.TvRecentlyWatchedType ||
                    type == SourceDataType.TvChannelRecommendedType || type == SourceDataType.FeaturedTvType -> tvClick
                type == SourceDataType.LiveEventsBaseType -> liveEventsClick
                // Bundle and partner types are matched with is, which covers every instance of
                // those classes. The other types are compared by equality.
                type is SourceDataType.TvShowBundleType || type is SourceDataType.MovieBundleType || type is SourceDataType.ChannelsBundleType -> bundlesClick
                type is SourceDataType.PartnersProductType -> partnersClick
                else -> { _, _ -> }
            }
            // A trailing see-all item is not drawn as a card: it becomes the row's "more".
            val children = row.children ?: emptyList()
            // Only the last child is checked. With children [A, B, SeeAll], cards A and B are
            // drawn, and the more action sends SeeAll to the row's handler with the row type.
            val seeAll = children.lastOrNull() as? BaseSeeAll
            // The width is a per-type fraction of the screen. A fraction of 0.3 on a 360 dp screen
            // gives 108 dp, and the card height is then derived from that width.
            val cardWidth = (getMobileCardWidthPercentFromTotalByType(type) * screenWidth).dp
            MobileBaseHorizontalRowWithHeader(
                items = ListDto(if (seeAll != null) children.dropLast(1) else children),
                content = mobileMainScreenCardContent(type, cardWidth),
                header = getCategoryName(type, context.resources),
                itemClick = { click(it as BaseNameEntity, type) },
                cardWidth = cardWidth,
                cardHeight = getMobileCardHeightByCardWidth(type, cardWidth),
                seeAllClick = if (seeAll != null) ({ click(seeAll as BaseNameEntity, type) }) else null,
            )
        }
    }
}

/** The card of a row type: channels, featured channels and bundles have their own cards, the others the VOD card. */
private fun mobileMainScreenCardContent(type: SourceDataType, cardWidth: Dp): @Composable (BaseNameEntity, Int) -> Unit = when {
    type == SourceDataType.FeaturedTvType -> lambda_2
    type == SourceDataType.TvChannelFavoriteType || type == SourceDataType.TvRecentlyWatchedType || type == SourceDataType.TvChannelRecommendedType -> lambda_1
    type is SourceDataType.TvShowBundleType || type is SourceDataType.MovieBundleType || type is SourceDataType.ChannelsBundleType -> lambda_3
    // In a live events row, an item that is not a LiveEvent draws nothing but still takes its slot
    // in the row.
    type == SourceDataType.LiveEventsBaseType -> { item, _ -> if (item is LiveEvent) MobileEventCard(item) }
    // A partner product's cover takes the continue-watching card's proportions, its name goes under it.
    type is SourceDataType.PartnersProductType -> { item, _ ->
        if (item is PartnerProductItem) MobilePartnersProductCard(item, { false }, getMobileCardHeightByCardWidth(SourceDataType.VodContinueWatchingType, cardWidth).value)
    }
    // A continued movie shows its name and how far it was watched
    type == SourceDataType.VodContinueWatchingType -> { item, _ ->
        val movie = ((item as? BannersContentEntity)?.content ?: item) as? Movie
        // A banner entry is unwrapped to its content before the movie check. A missing image or
        // length becomes an empty string and a missing position becomes 0, while a non-movie falls
        // back to the vertical card.
        if (movie != null) MobileVodContinueWatchingCardContent(movie.img ?: "", movie.length ?: "", movie.name, movie.latestPosition ?: 0L, movie.purchaseInfo, movie.free, "")
        else MobileVodVerticalCard((item as? BannersContentEntity)?.content ?: item)
    }
    else -> { item, _ -> MobileVodVerticalCard((item as? BannersContentEntity)?.content ?: item) }
}
