/*
 * Draw callback that fills the whole DrawScope with the stored brush in multiply blend mode,
 * darkening the pixels already drawn beneath.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class StbPlayerControlsBackgroundDraw constructor(
    private val gradient: Brush,
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        scope.drawRect(brush = gradient, blendMode = BlendMode.Multiply)
    }
}
