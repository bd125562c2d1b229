/*
 * Composable function object that renders StbPartnerProductBgImage with the background string
 * fixed at construction.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable

class StbPartnerProductBgImageLambda(
    private val bg: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StbPartnerProductBgImage(bg)
    }
}
