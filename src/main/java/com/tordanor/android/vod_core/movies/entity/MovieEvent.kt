/*
 * Events the movies flow emits. StartEvent opens a screen with its paging keys, a restore flag and
 * the categories. RefreshSelectMovieEvent carries the new selection with its player item and the
 * earlier selection.
 */
package com.tordanor.android.vod_core.movies.entity

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.movie.Movie

sealed class MovieEvent : BaseEvent() {
    /**
     * This is fixed to null, so no movie event names a navigation target.
     */
    override val navItem: NavigationItems? get() = null

    /** pagingExpectedKeys: "2" the rows key, "1" the single-list key. */
    data class StartEvent(
        val pagingExpectedKeys: Map<String, String?>,
        val isNeedRestorePosition: Boolean,
        val categories: List<BaseCategory>
    ) : MovieEvent()

    data class RefreshSelectMovieEvent(
        val movie: Movie?,
        val basicPlayerItem: PlayerItem?,
        val preSelectedMovie: Movie?
    ) : MovieEvent()
}
