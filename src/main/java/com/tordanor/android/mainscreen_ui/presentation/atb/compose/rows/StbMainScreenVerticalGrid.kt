package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContentNOTPaging
import com.tordanor.android.base_ui.compose.stb.StbLiveEventPreviewContent
import com.tordanor.android.base_ui.compose.stb.StbVodPreviewContent
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.PreviewData
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlinx.coroutines.flow.StateFlow
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners.StbBannerScreenContent
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/** The items of the home rows, as the row handlers take them. */
typealias VodItem = BaseNameEntity
typealias VodTvShowItem = BaseNameEntity
typealias CatchupTvItem = BaseNameEntity
typealias ContinueWatchingItem = BaseNameEntity

/** The home rows of the TV box: one titled row a row type, each click going to the handler of its kind of row. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbMainScreenVerticalGrid(
    gridContent: ListDto,
    rememberBundlesItemClick: (BundleItem, CommonRowsDataModel) -> Unit,
    rememberTvItemClick: (ChannelItem, CommonRowsDataModel) -> Unit,
    rememberMovieItemClick: (VodItem, CommonRowsDataModel) -> Unit,
    rememberTvShowItemClick: (VodTvShowItem, CommonRowsDataModel) -> Unit,
    rememberCatchupItemClick: (CatchupTvItem, CommonRowsDataModel) -> Unit,
    rememberLiveEventsItemClick: (LiveEvent, CommonRowsDataModel) -> Unit,
    rememberVodContinueItemClick: (ContinueWatchingItem, CommonRowsDataModel) -> Unit,
    viewModelMedia: StbMediaViewModel,
    onTvActionFunc: KFunction<*>,
    onCatchupAction: KFunction<*>,
    updateIsGridFocused: (Boolean) -> Unit,
    isAutoScrollEnable: Boolean,
    autoScrollInterval: Long,
    onMainActionFunc: KFunction<*>,
    movieOnAction: KFunction<*>,
    tvShowOnAction: KFunction<*>,
    contentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    playerItemStateFlow: KFunction<*>,
    partnersProductItemClick: (PartnerProductItem, CommonRowsDataModel) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val navBarController = LocalNavBarController.current
    val focusManager = LocalFocusManager.current
    val contentItem = remember {
        StbMainScreenVerticalGridContentItemSource(context, rememberVodContinueItemClick, rememberMovieItemClick, rememberTvShowItemClick,
            rememberTvItemClick, rememberCatchupItemClick, rememberLiveEventsItemClick, rememberBundlesItemClick, onMainActionFunc,
            movieOnAction, tvShowOnAction, onTvActionFunc, partnersProductItemClick)
    }
    val previewItem = remember {
        StbMainScreenVerticalGridPreviewContent(viewModelMedia, onTvActionFunc, onCatchupAction, playerItemStateFlow, onMainActionFunc, movieOnAction, tvShowOnAction)
    }
    StbBaseMainMinaScreenContentNOTPaging(
        content = gridContent,
        // Called on the classes themselves: the composable invoke of a class does not stand as the function type's invoke.
        contentItem = { contentItem(it) },
        isNeedHideOther = StbMainScreenVerticalGridHideOther,
        previewItem = { onKey, getSelectedItem, getEvents, getPreviewData -> previewItem(onKey, getSelectedItem, getEvents, getPreviewData) },
        isFocusPreviewEnable = StbMainScreenVerticalGridFocusPreviewEnable,
        // Back, and Left past a row's first card (the vertical menu), hand the focus to the menu, as the tree's cards do.
        onExternalKeyAction = remember {
            { e: KeyEvent ->
                val isLeft = e.key == Key.DirectionLeft && e.type == KeyEventType.KeyDown && AppConfigProvider.config.isVerticalNavBar
                val toMenu = e.key == Key.Back || isLeft && !focusManager.moveFocus(FocusDirection.Left)
                if (toMenu && e.type == KeyEventType.KeyDown) navBarController.updateNavBarState(true)
                toMenu || isLeft
            }
        },
        getIsCarouselEnabled = StbMainScreenVerticalGridCarouselEnabled.isBanner,
        getAutoScrollParams = remember { StbMainScreenVerticalGridAutoScrollParams(autoScrollInterval, isAutoScrollEnable) },
        gridComponentRequester = contentRequester,
        initialRowPosition = initialRowPosition,
        initialInsideRowPosition = initialInsideRowPosition,
        isNeedTopAlignForSecondPosition = false,
        getDimensions = remember { StbMainScreenVerticalGridDimensions(12f, screenHeightDp, 16f, density) },
    )
}

/** The preview of the focused item over the home rows (the rows engine's preview slot), from the engine's preview data. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
internal fun StbMainScreenPreviewItem(
    viewModelMedia: StbMediaViewModel,
    onTvActionFunc: KFunction<*>,
    onCatchupAction: KFunction<*>,
    onKeyLambda: (KeyEvent) -> Boolean,
    getSelectedFocusItem: KFunction<*>,
    sharedEvents: KFunction<*>,
    previewData: KFunction<*>,
    playerItemStateFlow: KFunction<*>,
    onMainActionFunc: KFunction<*>,
    movieOnAction: KFunction<*>,
    tvShowOnAction: KFunction<*>,
) {
    val data by remember { (previewData as () -> StateFlow<Any?>)() }.collectAsState()
    val banner = (data as? PreviewData)?.entity?.selectedItem as? BannersContentEntity
    if (banner == null) {
        StbRowsFocusedPreview(previewData as () -> StateFlow<Any?>)
        return
    }
    // A banner shows its picture with its content and buttons over it. The content keeps 41% of the screen's height below
    // its buttons (it lies over a full screen), so it is given that much more, hanging below the picture: its buttons end
    // at the picture's bottom instead of being squeezed to nothing.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    Box(Modifier.fillMaxWidth().height((screenHeightDp * 0.45f).dp)) {
        StbMainScreenPreview(banner)
        Box(Modifier.wrapContentHeight(Alignment.Top, unbounded = true).height((screenHeightDp * 0.86f).dp)) {
            StbBannerScreenContent(banner, onMainActionFunc as KFunction1<Action, Unit>, NavigationItems.HOME, movieOnAction as KFunction1<Action, Unit>,
                tvShowOnAction as KFunction1<Action, Unit>, sharedEvents, getSelectedFocusItem as KFunction0<*>, onTvActionFunc as KFunction1<Action, Unit>)
        }
    }
}

/** The preview of the item that has the focus in the rows engine, from its preview data. */
@Composable
internal fun StbRowsFocusedPreview(previewData: () -> StateFlow<Any?>) {
    val data by remember { previewData() }.collectAsState()
    (data as? PreviewData)?.entity?.selectedItem?.let { StbMainScreenPreview(it) }
}

/** The preview of a focused item: none for see-all, catch-up, bundle and partner cards, a channel's only where channel previews are on. */
@Composable
internal fun StbMainScreenPreview(item: BaseIdEntity) {
    when {
        item is LiveEvent -> StbLiveEventPreviewContent(item)
        item is BannersContentEntity -> ImageCoilComponent(Modifier.fillMaxWidth().height((LocalConfiguration.current.screenHeightDp * 0.45f).dp),
            LogoUrlDto(item.tvBannerUrl), ContentScale.Crop)
        item !is BaseNameEntity || item is VodSeeAllItem || item is LiveSeeAllItem || item is CatchupDashboardItem || item is BundleItem ||
            item is PartnerProductItem -> {}
        item !is ChannelItem || AppConfigProvider.config.isChannelPreviewEnable -> StbVodPreviewContent(item, true)
    }
}
