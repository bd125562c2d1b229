/*
 * Hands the selected item's focus requester and entity to the selection callback one frame later,
 * after recording it as the last focused non-description entry; header layouts return early.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper

import kotlinx.coroutines.android.awaitFrame

internal suspend fun focusExtendedEpisodeItem(
    index: Int,
    selectedIndexLambda: () -> Int,
    isNeedHeader: Boolean,
    listFocusHelper: ListFocusHelper, selectGridRequesterLambda: SelectGridRequester,
    requester: FocusRequester, item: BaseNameEntity?
) {
    if (index == selectedIndexLambda()) {
        if (isNeedHeader) return

        awaitFrame()
        listFocusHelper.lastFocusItemData = FocusItemDataExtendedEpisodes(index, false)
        // Selection is read again after the frame, so the flag is false if it moved meanwhile.
        selectGridRequesterLambda.invoke(
            FocusHelper(requester, selectedIndexLambda() == index),
            item
        )
    }
}
