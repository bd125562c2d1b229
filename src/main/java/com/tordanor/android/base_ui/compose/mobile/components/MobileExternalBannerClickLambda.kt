/*
 * A click handler that opens the link through BrowserActivity.tryBrowser and does nothing when the
 * link is null.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import android.content.Context

import com.tordanor.android.base_ui.BrowserActivity

internal class MobileExternalBannerClickLambda(private val link: String?, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        if (link != null) BrowserActivity.tryBrowser(context, link)
        return Unit
    }
}
