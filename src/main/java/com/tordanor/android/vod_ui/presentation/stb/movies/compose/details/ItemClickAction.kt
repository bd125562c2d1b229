/*
 * Wraps a KFunction1 action sink into a click handler that turns a clicked entity into the
 * matching select action.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction

import kotlin.reflect.KFunction1

internal fun itemClickAction(onActionFunc: KFunction1<BaseAction, Unit>): (BaseNameEntity) -> Unit {
    // Only Movie and TvShow items raise an action, both built with false as the second argument;
    // any other BaseNameEntity matches no branch and the click does nothing.
    return { clickedItem ->
        when (clickedItem) {
            is Movie -> onActionFunc.invoke(MovieAction.SelectMovieAction(clickedItem, false))
            is TvShow -> onActionFunc.invoke(TvShowAction.SelectTvShowAction(clickedItem, false))
        }
    }
}
