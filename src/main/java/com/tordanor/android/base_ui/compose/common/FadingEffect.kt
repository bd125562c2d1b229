/*
 * Adds a gradient over the bottom edge of a scrolling lazy list, fading its content into a solid
 * color. The gradient's height follows the scroll position: it is the full length while more
 * content lies below, and it shrinks to zero as the last item's end reaches the viewport end. A
 * top-edge gradient is built the same way but is turned off by a constant.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * The edge is drawn in edgeColor, or in the Material surface color when edgeColor is null; length
 * is the full fade height in pixels.
 */
fun Modifier.verticalFadingEdge(
    edgeColor: Color?,
    lazyListState: LazyListState,
    length: Float
) = composed {
    // only the bottom edge is faded
    val isNeedTop = false
    val isNeedBottom = true
    // The color is kept as its packed ULong value so it can serve as a remember key and be rebuilt
    // with Color(colorState) inside the draw lambda.
    val colorState = edgeColor?.value ?: MaterialTheme.colorScheme.surface.value
    // The draw lambda is rebuilt only when one of these keys changes. It reads the list's layout
    // info, so it is redrawn on each scroll.
    val contentDrawBlock: ContentDrawScope.() -> Unit =
        remember(lazyListState, length, isNeedTop, colorState, isNeedBottom) {
            {
                val topBlockSize by derivedStateOf {
                    val firstItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()
                    when {
                        firstItem == null -> 0f
                        // While the first visible item is not item 0, content is hidden above, so
                        // the full length is used; otherwise the fade grows with the scroll offset
                        // of item 0, up to length.
                        firstItem.index > 0 -> length
                        else -> minOf(length, lazyListState.firstVisibleItemScrollOffset.toFloat())
                    }
                }
                val bottomBlockSize by derivedStateOf {
                    val layoutInfo = lazyListState.layoutInfo
                    val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
                    when {
                        lastItem == null -> 0f
                        // While items remain past the last visible one, the full fade is drawn.
                        // Once the last item is visible, the fade equals how far that item extends
                        // past the viewport end, capped at length: with length 40 and 15 px still
                        // hidden it is 15, and it is 0 when the list is at the bottom.
                        lastItem.index < layoutInfo.totalItemsCount - 1 -> length
                        else -> minOf(
                            length,
                            (lastItem.offset + lastItem.size - layoutInfo.viewportEndOffset)
                                .coerceAtLeast(0).toFloat()
                        )
                    }
                }
                // Content is drawn first so that the gradients are painted over it.
                drawContent()
                if (isNeedTop) {
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(colorState),
                                Color.Transparent
                            ),
                            startY = 0f,
                            endY = topBlockSize,
                        ),
                        topLeft = Offset.Zero,
                        size = Size(this.size.width, topBlockSize)
                    )
                }
                if (isNeedBottom) {
                    // With no size given, the rect runs from topLeft to the bottom-right corner,
                    // so its height is exactly bottomBlockSize.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color(colorState),
                            ),
                            startY = this.size.height - bottomBlockSize,
                            endY = this.size.height
                        ),
                        topLeft = Offset(0f, this.size.height - bottomBlockSize)
                    )
                }
            }
        }
    drawWithContent(contentDrawBlock)
}
