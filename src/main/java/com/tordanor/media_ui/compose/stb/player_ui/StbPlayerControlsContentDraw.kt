/*
 * Content draw callback that paints the node's content, then covers it with a brush-filled
 * rectangle starting at the origin.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class StbPlayerControlsContentDraw constructor(
    private val gradient: Brush,
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(scope: ContentDrawScope) {
        // Content is drawn first so that the gradient lies over it rather than under it.
        scope.drawContent()
        scope.drawRect(
            brush = gradient,
            topLeft = Offset(0f, 0f)
        )
    }
}
