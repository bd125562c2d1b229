/*
 * Sets both scrolling flags, which AnimationControllerRunTranslation clears after its animations
 * finish.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

internal class CustomLazyLayoutScrollStart(
    private val state: LazyLayoutState,
) {
    fun run() {
        state.apply {
            updateIsScrollingActive(true)
            scrollIsBlockedByUpdateData = true
        }
    }
}
