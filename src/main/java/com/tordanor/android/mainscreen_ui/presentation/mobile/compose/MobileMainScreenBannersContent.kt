/*
 * Holds every input the mobile main-screen banner section needs and draws it by passing them
 * unchanged to MobileMainScreenBanners. Size, banner data, auto-scroll settings, starting banner
 * position and click callbacks are all fixed when the object is built, so changing any of them
 * means building a new instance.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction1
import com.tordanor.android.base_core.domain.Action

internal class MobileMainScreenBannersContent(
    private val height: Dp,
    private val width: Dp,
    private val data: ListDto,
    private val autoScrollInterval: Long,
    private val isAutoScrollEnable: Boolean,
    private val initialInsideRowPositionBanner: Int,
    private val onMainActionFunc: KFunction1<Action, Unit>,
    private val identification: NavigationItems,
    private val movieOnAction: KFunction1<Action, Unit>,
    private val tvShowOnAction: KFunction1<Action, Unit>,
    private val tvOnAction: KFunction1<Action, Unit>,
) {
    @Composable
    fun Content() {
        // Here the auto-scroll interval comes before the enable flag, the reverse of
        // MobileBannerPagerContent. The four Action callbacks share one type, so their order must
        // match MobileMainScreenBanners exactly, because a swap would not be caught by the
        // compiler.
        MobileMainScreenBanners(
            height,
            width,
            data,
            autoScrollInterval,
            isAutoScrollEnable,
            initialInsideRowPositionBanner,
            onMainActionFunc,
            identification,
            movieOnAction,
            tvShowOnAction,
            tvOnAction,
        )
    }
}
