/*
 * Acts as a function applied to a LazyListScope that adds one lazy item per slot in items. Each
 * item is drawn by a shared SeasonItemContent.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.compose.foundation.lazy.LazyListScope

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

import kotlinx.collections.immutable.PersistentList

class SeasonsRowContent(
    private val items: PersistentList<TvShowSeason?>,
    private val loadPageIfNeed: (position: Int) -> Unit,
    private val stub: TvShowSeason,
    private val width: Float,
    private val height: Float,
    private val selectedId: Int?,
    private val seasonClick: (TvShowSeason) -> Unit
) :
    Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // One SeasonItemContent is built per invocation and captured by every item lambda.
        val itemContent = SeasonItemContent(items, loadPageIfNeed, stub, width, height, selectedId, seasonClick)
        // With a null key, items are identified by position. The constant null contentType puts
        // all slots in one reuse type.
        lazyListScope.items(
            count = items.size,
            key = null,
            contentType = { null }
        ) { index ->
            itemContent(index)
        }
    }
}
