/*
 * Wraps a fixed background string in a composable no-argument function object that renders
 * MobileExternalBannerContent with it when invoked.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.mobile.components.MobileExternalBannerContent

class MobileExternalBannerContentLambda(
    private val bg: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MobileExternalBannerContent(bg)
    }
}
