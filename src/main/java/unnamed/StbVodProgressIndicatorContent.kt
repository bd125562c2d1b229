/*
 * Packs one fixed set of progress-indicator arguments into a composable function object, so every
 * invocation forwards the same length text, position, modifiers and text gravity.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Recomposes the progress indicator with its captured arguments.
 */
class StbVodProgressIndicatorContent(
    private val length: String,
    private val position: Long,
    private val modifier: Modifier,
    private val lengthModifier: Modifier,
    private val textGravity: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The fields are read-only, so showing different values needs a new instance.
        StbVodProgressIndicator(
            length = length,
            position = position,
            modifier = modifier,
            lengthModifier = lengthModifier,
            textGravity = textGravity
        )
    }
}
