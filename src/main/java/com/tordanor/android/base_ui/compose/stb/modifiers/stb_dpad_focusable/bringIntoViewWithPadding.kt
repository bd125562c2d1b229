/*
 * Asks the requester to scroll the item into view together with a margin around it, taken from
 * scrollPadding on each side.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun bringIntoViewWithPadding(
    scrollPadding: Rect,
    bringIntoViewRequester: BringIntoViewRequester,
    boxSize: MutableState<IntSize>
) {
    // The rect is in the item's own coordinates, so left and top are negated to reach past its
    // origin: padding 16 on a 200x100 box gives (-16, -16, 216, 116).
    bringIntoViewRequester.bringIntoView(
        Rect(
            scrollPadding.left * -1f,
            scrollPadding.top * -1f,
            boxSize.value.width + scrollPadding.right,
            boxSize.value.height + scrollPadding.bottom
        )
    )
}
