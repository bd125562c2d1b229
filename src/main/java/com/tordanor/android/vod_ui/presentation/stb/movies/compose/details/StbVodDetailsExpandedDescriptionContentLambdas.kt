package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.movie.Movie

/**
 * Kept in an object so each lambda is created once and every caller reuses the same instance.
 */
internal object StbVodDetailsExpandedDescriptionContentLambdas {
    val identityMapper: (Int) -> Int = { it }
    val toIntegerMapper: (Int) -> Int = { it }

    // Placeholder movie with the given id and an empty name
    val toMovieMapper: (Int) -> BaseNameEntity = { Movie(it, "") }
}
