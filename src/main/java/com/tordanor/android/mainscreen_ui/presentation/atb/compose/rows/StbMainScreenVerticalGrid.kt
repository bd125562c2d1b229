package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContentNOTPaging
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction

/** The items of the home rows, as the row handlers take them. */
typealias VodItem = BaseNameEntity
typealias VodTvShowItem = BaseNameEntity
typealias CatchupTvItem = BaseNameEntity
typealias ContinueWatchingItem = BaseNameEntity

/** The home rows of the TV box: one row a row type, with the preview of the focused item above them. */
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
    val height = LocalConfiguration.current.screenHeightDp
    val value12 = getAppDimens().value12dp.value
    val value16 = getAppDimens().value16dp.value
    StbBaseMainMinaScreenContentNOTPaging(
        content = gridContent,
        contentItem = remember {
            StbMainScreenVerticalGridContentItemSource(
                context, rememberVodContinueItemClick, rememberMovieItemClick, rememberTvShowItemClick, rememberTvItemClick,
                rememberCatchupItemClick, rememberLiveEventsItemClick, rememberBundlesItemClick, onMainActionFunc, movieOnAction,
                tvShowOnAction, onTvActionFunc, partnersProductItemClick,
            )
        },
        isNeedHideOther = StbMainScreenVerticalGridHideOther,
        previewItem = remember { StbMainScreenVerticalGridPreviewContent(viewModelMedia, onTvActionFunc, onCatchupAction, playerItemStateFlow) },
        isFocusPreviewEnable = StbMainScreenVerticalGridFocusPreviewEnable,
        onExternalKeyAction = {},
        getIsCarouselEnabled = StbMainScreenVerticalGridCarouselEnabled.isBanner,
        getAutoScrollParams = remember { StbMainScreenVerticalGridAutoScrollParams(autoScrollInterval, isAutoScrollEnable) },
        gridComponentRequester = contentRequester,
        initialRowPosition = initialRowPosition,
        initialInsideRowPosition = initialInsideRowPosition,
        isNeedTopAlignForSecondPosition = false,
        getDimensions = remember { StbMainScreenVerticalGridDimensions(value12, height, value16, density) },
    )
}

/** The previews and cards that the rows share; the number of each is one above the id it hands on (see StbMainScreenVerticalGridLambda1/2). */
internal object ComposableSingletonsStbMainScreenVerticalGridKt {
    private fun preview(id: Int): @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit =
        { item, modifier, getSelectedFocusItem, sharedEvents -> StbMainScreenVerticalGridLambda1(id)(item, modifier, getSelectedFocusItem, sharedEvents) }

    private fun card(id: Int): @Composable (BaseNameEntity, () -> Boolean, Int, () -> Unit, () -> Unit, MutableInteractionSource) -> Unit =
        { item, isFocused, index, isSelected, callback, source -> StbMainScreenVerticalGridLambda2(id)(item, isFocused, index, isSelected, callback, source) }

    val lambda_1 = preview(0)
    val lambda_2 = card(0)
    val lambda_3 = preview(3)
    val lambda_4 = preview(4)
    val lambda_5 = preview(5)
    val lambda_6 = preview(6)
    val lambda_7 = preview(7)
    val lambda_8 = preview(8)
    val lambda_9 = preview(9)
    val lambda_10 = card(1)
    val lambda_11 = preview(1)
    val lambda_12 = preview(2)
    val lambda_13 = card(2)
}
