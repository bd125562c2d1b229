/*
 * Builds a banner title on each call by formatting the link into the stb_trailers_name_format
 * string resource.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import android.content.Context

import com.thundernettvgo.android.R

internal class MobileExternalBannerTitleLambda(private val context: Context, private val link: String?) : Function0<String?> {
    override fun invoke(): String {
        return context.resources.getString(R.string.stb_trailers_name_format, link)
    }
}
