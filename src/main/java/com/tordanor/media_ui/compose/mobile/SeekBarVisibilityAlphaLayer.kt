/*
 * Builds alpha blocks for a graphics layer from a VisibilityState: the first shows content only in
 * Full and Minimize, the reverse only in every other state.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState

/**
 * Alpha is only 0 or 1, so the switch is instant.
 */
internal val SeekBarVisibilityAlphaLayer = { state: VisibilityState ->
    { graphicsLayerScope: GraphicsLayerScope ->
        graphicsLayerScope.alpha = when (state) {
            is VisibilityState.Full, is VisibilityState.Minimize -> 1f
            else -> 0f
        }
    }
}

/**
 * Uses the inverse of the mapping above.
 */
internal val SeekBarVisibilityReverseAlphaLayer = { state: VisibilityState ->
    { graphicsLayerScope: GraphicsLayerScope ->
        graphicsLayerScope.alpha = when (state) {
            is VisibilityState.Full, is VisibilityState.Minimize -> 0f
            else -> 1f
        }
    }
}
