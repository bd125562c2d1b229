package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details

import androidx.compose.foundation.ScrollState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.movie.Movie
import kotlin.reflect.KFunction1

/** The details favourite button: flips the movie's favourite state. */
class MobileFavAction(private val movie: Movie, private val onActionFunc: KFunction1<Action, Unit>) : () -> Unit {
    override fun invoke() = onActionFunc(CommonAction.UpdateFavoriteStateAction(movie, !movie.isFavorite))
}

/** "More" of the "more like this" row: opens the movie list. */
class SeeAllClick(private val onActionFunc: KFunction1<Action, Unit>) : () -> Unit {
    override fun invoke() = onActionFunc(CommonAction.UpdateScreenState(NavigationItems.MOVIE_LIST))
}

/** The header's background share (0..1): the scroll past [offset] over [threshold]. */
class IsBgVisiblePercent(private val scrollState: ScrollState, private val threshold: Float, private val offset: Int) : () -> Float {
    override fun invoke() = ((scrollState.value - offset) / threshold).coerceIn(0f, 1f)
}
