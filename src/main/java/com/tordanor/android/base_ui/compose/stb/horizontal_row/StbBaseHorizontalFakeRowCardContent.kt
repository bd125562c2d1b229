/*
 * Renders one row item's body: it first composes ScrollingListener for the item's controller with
 * the row's scroll-state reader, then invokes the caller's item content with the entity, its
 * index, the focus, selection and scroll readers, and the shared interaction source.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.BaseIdEntity

@Composable
fun StbBaseHorizontalFakeRowCardContent(
    isRowScrollingActive: () -> Boolean,
    controller: StbBaseHorizontalRowItemStateController,
    contentItem: StbBaseHorizontalFakeItemContent,
    item: BaseIdEntity,
    isFocusedLambda: () -> Boolean,
    index: Int,
    isSelectedLambda: () -> Boolean,
    boxInteractionSource: MutableInteractionSource,
) {
    ScrollingListener(
        isScrollingActive = isRowScrollingActive,
        itemStateController = controller
    )

    contentItem(
        item,
        isFocusedLambda,
        index,
        isSelectedLambda,
        isRowScrollingActive,
        boxInteractionSource,
    )
}
