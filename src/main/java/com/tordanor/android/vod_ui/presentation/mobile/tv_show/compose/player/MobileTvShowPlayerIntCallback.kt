/*
 * Accepts a number, converts it to Int and returns nothing.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

internal object MobileTvShowPlayerIntCallback : (Number) -> Unit {
    override fun invoke(value: Number) {
        value.toInt()
    }
}
