/*
 * Boolean callback that discards its argument, for any place needing a (Boolean) -> Unit.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

internal data object MobileMoviePlayerScreenBooleanIgnore : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // do nothing
    }
}
