package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.paging.PagingSource

/** The movie after (isNext) or before this one among the loaded items of the list it plays from; null at either end or when it is not among them. */
fun Movie?.getNewItemForSelect(isNext: Boolean, source: PagingSource<*>?): Movie? {
    val items = source?.dataList ?: return null
    val index = items.indexOfFirst { it != null && it.id == this?.id }
    if (index < 0) return null
    return items.getOrNull(if (isNext) index + 1 else index - 1) as? Movie
}
