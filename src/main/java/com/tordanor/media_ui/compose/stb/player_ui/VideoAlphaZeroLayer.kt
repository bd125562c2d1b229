/*
 * Graphics-layer block that sets alpha to zero, so the layer's content draws fully transparent.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object VideoAlphaZeroLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = 0f
    }
}
