/*
 * Holds every input the mobile banner pager needs and draws it by passing them unchanged to
 * MobileBannerPager, so the pager content can be built once as a plain object and drawn later by
 * calling Content from composition.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction1
import com.tordanor.android.base_core.domain.Action

internal class MobileBannerPagerContent(
    private val state: PagerState,
    private val data: ListDto,
    private val isAutoScrollEnable: Boolean,
    private val autoScrollInterval: Long,
    private val onMainActionFunc: KFunction1<Action, Unit>,
    private val identification: NavigationItems,
    private val movieOnAction: KFunction1<Action, Unit>,
    private val tvShowOnAction: KFunction1<Action, Unit>,
    private val tvOnAction: KFunction1<Action, Unit>,
) {
    @Composable
    fun Content() {
        // Arguments go in the same order as the constructor; four of them are callbacks of the
        // same KFunction1<Action, Unit> type, so swapping their positions here would still compile
        // but would route clicks to the wrong handler.
        MobileBannerPager(
            state,
            data,
            isAutoScrollEnable,
            autoScrollInterval,
            onMainActionFunc,
            identification,
            movieOnAction,
            tvShowOnAction,
            tvOnAction,
        )
    }
}
