/*
 * Turns a paging source into two callbacks for paging rows. One asks the source to load a page if
 * needed for an index. The other builds a stub entity of the source's item class for an index
 * whose item is missing.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.paging.PagingSource

class LoadPageIfNeedLambda(itemSource: PagingSource<*>?) : (Int) -> Unit {
    private val itemSource: PagingSource<*>? = itemSource
    override fun invoke(index: Int) {
        // With a null source the call does nothing.
        this.itemSource?.loadPageIfNeed(index)
    }
}

/**
 * Builds a placeholder of the source's item type for an index whose item is not loaded yet.
 */
class PagingStubItemGenerator(itemSource: PagingSource<*>) : (Int) -> BaseIdEntity {
    private val itemSource: PagingSource<*> = itemSource
    override fun invoke(index: Int): BaseIdEntity {
        // The stub type follows the source's item class, and any other class falls back to a Movie
        // stub; every stub uses the index as id.
        return when (this.itemSource.retrieveClass()) {
            Movie::class.java -> Movie(id = index, name = "", isStub = true)
            TvShow::class.java -> TvShow(id = index, name = "", isStub = true)
            LiveEvent::class.java -> LiveEvent(id = index, name = "", isStub = true)
            else -> Movie(id = index, name = "", isStub = true)
        }
    }
}
