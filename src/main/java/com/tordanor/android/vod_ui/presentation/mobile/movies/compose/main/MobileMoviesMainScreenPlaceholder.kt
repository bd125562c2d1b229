/*
 * Composable with the same signature as the other main-screen cards that emits no UI for any item
 * or index.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.main

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity

internal object MobileMoviesMainScreenPlaceholder {
    @Composable
    internal operator fun invoke(item: BaseNameEntity, index: Int) {
        // do nothing
    }
}
