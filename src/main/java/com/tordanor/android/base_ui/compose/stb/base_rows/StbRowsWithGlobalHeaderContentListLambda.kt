/*
 * Lays out a screen as a header stacked over a row-based content grid, both inside one full-size
 * box anchored at the top start. The header box reports its measured height to the shared
 * StbListScreenHeaderPositionListener. The content box takes its modifier from the same listener,
 * so header size and content placement are coupled through that object. The grid gets all row,
 * focus, preview and carousel arguments. The header gets only the name, a fixed size, an empty
 * content slot and its own focus requester.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.theme.AppTheme
import com.tordanor.android.base_ui.compose.stb.ExternalEvents
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContentNOTPaging
import com.tordanor.android.base_ui.compose.stb.StbProviderPositionMainScreenGrid
import com.tordanor.android.base_ui.compose.stb.grids.StbGridRowLayoutBuilder
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.ListScreenHeaderComponent
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbListScreenHeaderPositionListener
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.contentListMod
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.headerListMod
import kotlinx.coroutines.flow.Flow

@Composable
fun StbRowsWithGlobalHeaderContentListLambda(
    gridPositionProvider: StbProviderPositionMainScreenGrid,
    positionListener: StbListScreenHeaderPositionListener,
    name: String,
    content: ListDto,
    contentItem: @Composable (item: BaseIdEntity) -> Unit,
    isNeedHideOther: (BaseIdEntity) -> Boolean,
    previewItem: @Composable (focused: Boolean, offsetX: State<Int>, offsetY: State<Int>, data: Any) -> Unit,
    isFocusPreviewEnable: (Int, Int) -> Flow<Boolean>,
    onExternalKeyAction: (ExternalEvents) -> Boolean,
    getIsCarouselEnabled: (Int) -> Boolean,
    getAutoScrollParams: (Int) -> Pair<Long, Long>,
    gridComponentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    isNeedTopAlignForSecondPosition: Boolean,
    getDimensions: (Int) -> StbGridRowLayoutBuilder
) {
    // Keeps a bound reference to isHeaderShow rather than a Boolean. contentListMod therefore
    // receives a function and can read header visibility when it needs it. Remembering the
    // reference keeps the same object across recompositions, where a bare reference would
    // otherwise be recreated each time.
    val isNeedHeaderShow = remember { gridPositionProvider::isHeaderShow }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered so one requester survives recompositions. Only the header is given it here,
        // not the content grid.
        val gridFirstElementFocusRequester = remember { FocusRequester() }
        // onGloballyPositioned fires after layout, so the listener's height is updated only once
        // the header has been measured and placed. The content modifier can lag one layout pass
        // behind a change in header height.
        Box(
            modifier = positionListener.headerListMod()
                .onGloballyPositioned(StbRowsWithGlobalHeaderHeightListener(positionListener))
        ) {
            // The header gets an empty content slot
            val headerContent = remember<@Composable (Modifier, FocusRequester) -> Unit> { { _, _ -> } }
            // The remembered no-op lambda is the header's content slot, and it ignores both its
            // modifier and focus requester. The header therefore shows only what
            // ListScreenHeaderComponent draws itself for the name.
            ListScreenHeaderComponent(
                headerContent,
                name,
                AppTheme.appDimens.value60dp,
                gridFirstElementFocusRequester
            )
        }
        // Passing the provider's isHeaderShow reference lets the content offset depend on both
        // header visibility and the height recorded by the header box above.
        Box(
            modifier = positionListener.contentListMod(isNeedHeaderShow)
        ) {
            // Receives every screen argument except name, gridPositionProvider and
            // positionListener, which serve only the header and layout wiring.
            StbBaseMainMinaScreenContentNOTPaging(
                content = content,
                contentItem = contentItem,
                isNeedHideOther = isNeedHideOther,
                previewItem = previewItem,
                isFocusPreviewEnable = isFocusPreviewEnable,
                onExternalKeyAction = onExternalKeyAction,
                getIsCarouselEnabled = getIsCarouselEnabled,
                getAutoScrollParams = getAutoScrollParams,
                gridComponentRequester = gridComponentRequester,
                initialRowPosition = initialRowPosition,
                initialInsideRowPosition = initialInsideRowPosition,
                isNeedTopAlignForSecondPosition = isNeedTopAlignForSecondPosition,
                getDimensions = getDimensions
            )
        }
    }
}
