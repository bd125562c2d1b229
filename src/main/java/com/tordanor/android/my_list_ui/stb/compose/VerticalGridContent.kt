/*
 * Wraps the My List vertical grid in a composable function object. The stored key handler, item
 * click callbacks, initial focus positions, focus requester and grid data are passed to
 * StbMyListMainScreenVerticalGrid on each invocation. The object holds no state of its own beyond
 * these values.
 */
package com.tordanor.android.my_list_ui.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class VerticalGridContent(
    private val onExternalKeyEvents: (KeyEvent) -> Boolean,
    private val rememberMovieItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    private val rememberTvItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    private val rememberTvShowItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    private val initialInsideRowPosition: Int,
    private val initialRowPosition: Int,
    private val gridRequester: FocusRequester,
    private val gridContent: ListDto,
    private val liveEventsItemClick: (BaseNameEntity, SourceDataType) -> Unit
) : @Composable ()-> Unit {
    @Composable
    override fun invoke() {
        // Arguments go positionally in this order: movie, TV and TV-show clicks, then inside-row
        // position before row position. A change to either order silently swaps behaviour.
        StbMyListMainScreenVerticalGrid(
            onExternalKeyEvents,
            rememberMovieItemClick,
            rememberTvItemClick,
            rememberTvShowItemClick,
            initialInsideRowPosition, initialRowPosition, gridRequester, gridContent,
            liveEventsItemClick
        )
    }
}
