/*
 * Back handler that reports a TvShowAction.OnBackAction built with null and false to the supplied
 * onAction callback whenever it is invoked.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.category_content

import com.tordanor.android.base_core.domain.tv_show.TvShowAction

class MobileTvShowsCategoryContentScreenBackClick constructor(private val onAction: (TvShowAction) -> Unit) : () -> Unit {

    override fun invoke() {
        onAction.invoke(
            com.tordanor.android.base_core.domain.tv_show.TvShowAction.OnBackAction(null, false),
        )
    }
}
