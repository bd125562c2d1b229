package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object VideoAlphaZeroLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        // Zero alpha hides what the layer draws while it still keeps its size in layout.
        p1.alpha = 0f
    }
}
