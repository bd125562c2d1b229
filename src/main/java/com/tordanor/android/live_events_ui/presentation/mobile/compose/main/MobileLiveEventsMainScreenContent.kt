/*
 * Renders the live-events main screen body for a given ContentState. It shows a progress spinner
 * while loading, a paged vertical grid of event cards when content is ready, and a no-content
 * placeholder when empty. The constructor holds everything the grid needs, so invoke takes only
 * the state to switch on.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.ContentState
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.appDimens
import com.tordanor.android.base_ui.compose.mobile.components.vertical_grids.MobileSimpleVerticalGrid

class MobileLiveEventsMainScreenContent(
    private val source: PagingSource<*>?,
    private val subSelectId: Int?,
    private val contentItem: @Composable (LiveEvent, Boolean) -> Unit,
    private val stub: LiveEvent,
    private val cardSize: Size,
    private val click: (LiveEvent) -> Unit,
) {

    @Composable
    operator fun invoke(state: ContentState) {
        // Any ContentState value other than these three falls to the empty else branch and draws
        // nothing.
        when (state) {
            ContentState.LOADING -> {
                MobileCircularProgress()
            }
            ContentState.CONTENT -> {
                // With a null source, the CONTENT branch draws nothing, leaving a blank area
                // rather than the empty placeholder.
                if (source != null) {
                    // The grid hands items and clicks back untyped, so both lambdas cast to
                    // LiveEvent. Any other item type from the source would throw
                    // ClassCastException. isScrolling is a function, read on each item call. Card
                    // width and height come from cardSize, taken as dp values.
                    MobileSimpleVerticalGrid(
                        source,
                        subSelectId,
                        { item, isScrolling -> contentItem(item as LiveEvent, isScrolling()) },
                        stub,
                        cardSize.width.dp,
                        { click(it as LiveEvent) },
                        cardSize.height.dp,
                        PaddingValues(
                            start = 0.dp, top = 0.dp, end = 0.dp,
                            bottom = appDimens.value60dp
                        ),
                    )
                }
            }
            ContentState.EMPTY -> {
                // The first argument is passed as false: no header over this empty placeholder.
                MobileNoContentDefault(false)
            }
            else -> {}
        }
    }
}
