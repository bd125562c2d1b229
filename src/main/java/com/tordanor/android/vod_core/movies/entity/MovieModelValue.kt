package com.tordanor.android.vod_core.movies.entity

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.movie.MoviesModel

/** The movies model together with the event that changed it. */
data class MovieModelValue(val model: MoviesModel, val event: Event)
