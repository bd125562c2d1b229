/*
 * Public entry point that hands its arguments straight to the internal CustomLazyLayout.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun CustomLazyLayoutHost(
    modifier: Modifier,
    state: LazyLayoutState,
    content: (Int) -> Unit,
    stableHeight: Dp,
    contentPaddingTop: Dp,
    contentPaddingBottom: Dp,
) {
    // The last three Dp values are positional, so their order must match the callee's; a swap
    // compiles.
    CustomLazyLayout(
        modifier = modifier,
        state = state,
        content = content,
        stableHeight,
        contentPaddingTop,
        contentPaddingBottom,
    )
}
