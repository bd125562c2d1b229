/*
 * Int callback that discards its argument, for any place needing an (Int) -> Unit.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

internal data object MobileMoviePlayerScreenIntIgnore : (Int) -> Unit {
    override fun invoke(value: Int) {
        // do nothing
    }
}
