// Stand-in for androidx.tv:tv-foundation (not served): TV lazy grids on top of Compose foundation's lazy grids.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.items as lazyItems

/**
 * These are plain aliases, so they are Compose's own grid types, where tv-foundation declares
 * TvLazyGridState and its scopes as types of its own.
 */
typealias TvLazyGridState = LazyGridState
typealias TvLazyGridScope = LazyGridScope
typealias TvLazyGridItemScope = LazyGridItemScope

/** How the cross axis is cut into cells: a count, a minimum size, or a fixed size. */
abstract class TvGridCells(cells: GridCells) : GridCells by cells {
    class Fixed(count: Int) : TvGridCells(GridCells.Fixed(count))
    class Adaptive(minSize: Dp) : TvGridCells(GridCells.Adaptive(minSize))
    class FixedSize(size: Dp) : TvGridCells(GridCells.FixedSize(size))
}

@Composable
fun rememberTvLazyGridState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): TvLazyGridState =
    rememberLazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = rememberTvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: TvLazyGridScope.() -> Unit
) = LazyVerticalGrid(columns, modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalArrangement,
    flingBehavior, userScrollEnabled, content)

/**
 * Null is passed for the span, and this stub takes no span argument, so every item fills one cell;
 * the tv-foundation items function accepts a span.
 */
inline fun <T> TvLazyGridScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable TvLazyGridItemScope.(item: T) -> Unit
) = lazyItems(items, key, null, contentType, itemContent)
