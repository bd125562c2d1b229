/*
 * Reads the state on each call: variant 0 returns the flow's current value, any other variant the
 * total count.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

internal class CustomLazyLayoutSelectedPosition(
    private val state: LazyLayoutState,
    private val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> state.internalStateFlow.value
            else -> state.totalCount
        }
    }
}
