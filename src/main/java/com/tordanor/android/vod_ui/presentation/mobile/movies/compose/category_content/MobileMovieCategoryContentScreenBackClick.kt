/*
 * Builds a back callback that sends OnBackAction(null, null, false) to the given action handler on
 * each invocation.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.category_content

import com.tordanor.android.base_core.domain.movie.MovieAction

internal fun mobileMovieCategoryContentScreenBackClick(onActionFunc: (MovieAction) -> Unit) = object : () -> Unit {
    override fun invoke() {
        onActionFunc(MovieAction.OnBackAction(null, null, false))
    }
}
