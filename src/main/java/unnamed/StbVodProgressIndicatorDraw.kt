/*
 * Draws a horizontal progress bar in two passes: a grey track across the full width, then a fill
 * whose length comes from a percentage.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Progress indicator drawing: the full-width track, then the filled part.
 */
class StbVodProgressIndicatorDraw(
    private val progress: Float,
    private val notAProgressColor: Color,
    private val colorProgress: Color
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Drawn first so the fill paints over it; the stroke width equals the height and the line
        // runs along y = 0, so the stroke is centred on the top edge.
        scope.drawLine(
            color = notAProgressColor,
            start = Offset(0f, 0f),
            end = Offset(scope.size.width, 0f),
            strokeWidth = scope.size.height,
            cap = StrokeCap.Round
        )
        // Progress is read as a percentage: width 200 and progress 25 end the fill at x = 50; the
        // value is not clamped, so 150 ends at x = 300.
        scope.drawLine(
            color = colorProgress,
            start = Offset(0f, 0f),
            end = Offset(scope.size.width * (progress / 100), 0f),
            strokeWidth = scope.size.height,
            cap = StrokeCap.Round
        )
    }
}
