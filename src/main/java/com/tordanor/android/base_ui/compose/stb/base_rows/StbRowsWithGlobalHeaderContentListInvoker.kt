/*
 * Forwards every argument unchanged, by name, to StbRowsWithGlobalHeaderContentList, so callers
 * reach that composable through one fixed entry point with the same fourteen parameters.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.ExternalEvents
import com.tordanor.android.base_ui.compose.stb.grids.StbGridRowLayoutBuilder
import kotlinx.coroutines.flow.Flow

/**
 * Does no work of its own beyond the call, so it adds no state, remembering or layout. Here
 * previewItem takes a nullable data argument, and the header lambda variant takes a non-null one,
 * so the two previewItem types are not interchangeable.
 */
@Composable
fun StbRowsWithGlobalHeaderContentListInvoker(
    content: ListDto,
    contentItem: @Composable (item: BaseIdEntity) -> Unit,
    isNeedHideOther: (BaseIdEntity) -> Boolean,
    previewItem: @Composable (focused: Boolean, offsetX: State<Int>, offsetY: State<Int>, data: Any?) -> Unit,
    isFocusPreviewEnable: (Int, Int) -> Flow<Boolean>,
    onExternalKeyAction: (ExternalEvents) -> Boolean,
    getIsCarouselEnabled: (Int) -> Boolean,
    getAutoScrollParams: (Int) -> Pair<Long, Long>,
    gridComponentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    isNeedTopAlignForSecondPosition: Boolean,
    name: String,
    getDimensions: (Int) -> StbGridRowLayoutBuilder
) {
    StbRowsWithGlobalHeaderContentList(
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
        name = name,
        getDimensions = getDimensions
    )
}
