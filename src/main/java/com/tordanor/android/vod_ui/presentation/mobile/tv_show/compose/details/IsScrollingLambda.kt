/*
 * Singleton zero-argument function that always returns false, passed to cards as a fixed
 * not-scrolling flag.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

internal object IsScrollingLambda : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
