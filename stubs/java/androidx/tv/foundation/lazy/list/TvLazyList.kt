// Stand-in for androidx.tv:tv-foundation (not served): TV lazy lists on top of Compose foundation's lazy lists.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.itemsIndexed as lazyItemsIndexed

typealias TvLazyListState = LazyListState
typealias TvLazyListScope = LazyListScope
typealias TvLazyListItemScope = LazyItemScope
typealias TvLazyListItemScopeImpl = LazyItemScope

@Composable
fun rememberTvLazyListState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): TvLazyListState =
    rememberLazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

inline fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable TvLazyListItemScope.(index: Int, item: T) -> Unit
) = lazyItemsIndexed(items, key, contentType, itemContent)
