package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction1

/** The banners row of the phone home: a pager of the banners, [width] by [height], starting at the saved banner. */
@Composable
fun MobileMainScreenBanners(
    height: Dp,
    width: Dp,
    data: ListDto,
    autoScrollInterval: Long,
    isAutoScrollEnable: Boolean,
    initialInsideRowPositionBanner: Int,
    onMainActionFunc: KFunction1<Action, Unit>,
    identification: NavigationItems,
    movieOnAction: KFunction1<Action, Unit>,
    tvShowOnAction: KFunction1<Action, Unit>,
    tvOnAction: KFunction1<Action, Unit>,
) {
    if (data.data.isEmpty()) return
    val state = rememberPagerState(initialPage = initialInsideRowPositionBanner.coerceIn(0, data.data.lastIndex)) { data.data.size }
    Box(Modifier.size(width, height)) {
        MobileBannerPager(state, data, isAutoScrollEnable, autoScrollInterval, onMainActionFunc, identification, movieOnAction, tvShowOnAction, tvOnAction)
    }
}

/** The pager of the banners; with auto-scroll on it moves to the next banner after each interval, from the last to the first. */
@Composable
fun MobileBannerPager(
    state: PagerState,
    data: ListDto,
    isAutoScrollEnable: Boolean,
    autoScrollInterval: Long,
    onMainActionFunc: KFunction1<Action, Unit>,
    identification: NavigationItems,
    movieOnAction: KFunction1<Action, Unit>,
    tvShowOnAction: KFunction1<Action, Unit>,
    tvOnAction: KFunction1<Action, Unit>,
) {
    // Keyed by the settled page: the current page changes halfway through the scroll, which would cancel it there
    if (isAutoScrollEnable) LaunchedEffect(state.settledPage) { autoScrollBannerPager(autoScrollInterval, state) }
    HorizontalPager(state, Modifier.fillMaxSize()) { index ->
        insideBannerItem(index, data, onMainActionFunc, identification, movieOnAction, tvShowOnAction, tvOnAction)
    }
}

@Composable
internal fun PagerScope.insideBannerItem(
    index: Int,
    data: ListDto,
    onMainActionFunc: KFunction1<Action, Unit>,
    identification: NavigationItems,
    movieOnAction: KFunction1<Action, Unit>,
    tvShowOnAction: KFunction1<Action, Unit>,
    tvOnAction: KFunction1<Action, Unit>,
) {
    // The page index wraps over the list, so with 4 banners page 9 shows item 1. An empty list
    // throws on the modulo, and an entry that is not a banner draws nothing.
    val bannerItem = data.data[index % data.data.size] as? BannersContentEntity
    // Keyed by the banner id so that item state moves with the banner
    key(bannerItem?.id) {
        if (bannerItem != null) {
            MobileMainScreenBannerItem(
                bannerItem,
                index,
                onMainActionFunc,
                identification,
                movieOnAction,
                tvShowOnAction,
                tvOnAction
            )
        }
    }
}
