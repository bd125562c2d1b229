package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.lazy.LazyListState

class IsScrollingLambda(
    private val state:

    LazyListState,
    @JvmField val id: Int,
) : Function0<Any?> {
    // 0 and 1 report whether the list is scrolling, any other id the scroll fraction of the first item
    override operator fun invoke(): Any? = when (id) {
        // isScrollingLambda is created with id 0 and cast to () -> Boolean, which depends on this
        // branch returning a Boolean.
        0,
        1,
        -> state.isScrollInProgress
        else -> {
            // The result stays 1 when the list is past the first item or nothing is laid out.
            var result = 1f
            if (state.firstVisibleItemIndex <= 0 && state.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                if (state.firstVisibleItemIndex == 0) {
                    // Offset over item size, doubled. For example, offset 100 on a 400 px item
                    // gives 0.5, and offset 200 gives 1.
                    result = state.firstVisibleItemScrollOffset.toFloat() / state.layoutInfo.visibleItemsInfo.first().size * 2f
                    // Offsets below a twentieth of the item count as not scrolled; e.g. 15 of 400
                    // gives 0.075, which becomes 0.
                    if (result < 0.1f) result = 0f
                }
            }
            result
        }
    }
}
