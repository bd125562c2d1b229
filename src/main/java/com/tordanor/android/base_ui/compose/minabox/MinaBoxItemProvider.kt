/*
 * Turns interval-based item content into positioned layout data for a two-dimensional lazy layout.
 * The init block flattens every interval into a map from global index to MinaBoxItem. It takes the
 * content size from the furthest right and bottom item edges. The LazyLayoutItemProvider methods
 * map a global index to its interval and local index before calling that interval's content.
 * getItems takes the scroll offsets, padding and viewport, and returns screen rectangles only for
 * the items it keeps as visible.
 */
package com.tordanor.android.base_ui.compose.minabox

import androidx.compose.foundation.lazy.layout.DefaultLazyKey
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

import kotlin.math.max

internal class MinaBoxItemProvider(
    private val intervals: MutableIntervalList<MinaBoxItemContent>,
) : LazyLayoutItemProvider {

    private val items: Map<Int, MinaBoxItem>

    internal val size: Size
    override val itemCount: Int

    init {

        // Global item index -> layout info of that item
        items = buildList<Pair<Int, MinaBoxItem>> {
            // Walks every item index from 0 to the last; an interval starting at 10 with size 3
            // adds entries 10, 11 and 12.
            intervals.forEach(0, intervals.size - 1) { interval ->
                repeat(interval.size) { localIndex ->
                    add(interval.startIndex + localIndex to interval.value.layoutInfo(localIndex))
                }
            }
        }.toMap()

        var maxWidth = 0f
        var maxHeight = 0f
        items.onEach { item ->
            item.value.also {
                // Sizes are resolved with a 0f bound here, unlike getItems; an item at x 100
                // resolving to width 50 raises maxWidth to at least 150.
                maxWidth = max(maxWidth, it.x + it.width.resolve(0f))
                maxHeight = max(maxHeight, it.y + it.height.resolve(0f))
            }
        }

        size = Size(maxWidth, maxHeight)
        itemCount = intervals.size
    }

    @Composable
    override fun Item(index: Int, key: Any) {
        withIndex(index) { localIndex, content -> content.item(localIndex) }
    }

    override fun getContentType(index: Int): Any? {
        return withIndex(index) { localIndex, content -> content.contentType(localIndex) }
    }

    override fun getIndex(key: Any): Int {
        return -1
    }

    override fun getKey(index: Int): Any {
        // Falls back to DefaultLazyKey(index) when the content yields no key.
        return withIndex(index) { localIndex, content ->
            content.key?.invoke(localIndex)
        } ?: DefaultLazyKey(index)
    }

    /**
     * intervals[index] finds the interval holding the global index; index 13 in an interval
     * starting at 10 gives local index 3.
     */
    private inline fun <T> withIndex(index: Int, block: (Int, MinaBoxItemContent) -> T): T {
        val interval = intervals[index]
        return block(index - interval.startIndex, interval.value)
    }

    fun getItems(
        offsetX: Float,
        offsetY: Float,
        contentPadding: Rect,
        viewportSize: Size
    ): Map<Int, Rect> {

        val left = contentPadding.left
        val right = contentPadding.right
        val top = contentPadding.top
        val bottom = contentPadding.bottom

        // Offsets shift back by the leading padding; offsetX 100 with left 16 gives 84, and a 400
        // wide viewport then ends at 484.
        val paddedOffsetX = offsetX - left
        val paddedOffsetY = offsetY - top

        val paddedViewportSizeWidth = paddedOffsetX + viewportSize.width
        val paddedViewportSizeHeight = paddedOffsetY + viewportSize.height

        return items
            .filter {
                val item = it.value
                val isHorizontalySticked = item.lockVertically
                val isVerticallySticked = item.lockHorizontally

                // Items locked on both axes are always kept; with only lockHorizontally the
                // vertical overlap is tested, with only lockVertically the horizontal one,
                // otherwise both.
                if (isVerticallySticked && isHorizontalySticked) return@filter true

                val boundWidth = paddedViewportSizeWidth - paddedOffsetX
                val calculatedItemWidth = item.width.resolve(boundWidth)
                val calculatedItemHeight = item.height.resolve(paddedViewportSizeHeight - paddedOffsetY)
                val itemX = item.x
                val itemY = item.y

                //isOnScreenDetector
                if (isVerticallySticked) {
                    ((itemY + calculatedItemHeight) > paddedOffsetY && itemY < paddedViewportSizeHeight)
                } else {
                    if (item.lockVertically) {
                        ((itemX + calculatedItemWidth) > paddedOffsetX && itemX < paddedViewportSizeWidth)
                    } else {
                        (itemX + calculatedItemWidth) > paddedOffsetX && itemX < paddedViewportSizeWidth &&
                                (itemY + calculatedItemHeight) > paddedOffsetY && itemY < paddedViewportSizeHeight
                    }
                }
            }.mapValues {
                val item = it.value
                // A locked axis ignores scroll, otherwise the offset is subtracted and leading
                // padding added, so item x 450 with offsetX 100 and left 16 lands at 366.
                val scrollX = if (item.lockHorizontally) 0f else offsetX
                val scrollY = if (item.lockVertically) 0f else offsetY

                val x = item.x - scrollX + left
                val y = item.y - scrollY + top
                Rect(
                    left = x,
                    top = y,
                    right = x + item.width.resolve(paddedViewportSizeWidth - paddedOffsetX - left - right),
                    bottom = y + item.height.resolve(paddedViewportSizeHeight - paddedOffsetY - top - bottom),
                )
            }
    }
}
