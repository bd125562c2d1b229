package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

// Applies content that was held back while scrolling, once scrolling has stopped
internal fun updatePagingHelperScrolling(helper: BasicPagingHelper, isScrollingActive: () -> Boolean) {
    val isScrollingActiveInner = isScrollingActive()
    if (!isScrollingActiveInner) {
        helper.latestContent?.let { latestContent ->
            helper.latestContent = null
            helper.updateIsNeedRestore(true)

            helper._content.value = latestContent
        }
    }

    // Stored after the check, so the next call compares against this state.
    helper.isScrollingActive = isScrollingActiveInner
}
