/*
 * Provides two composable lambdas that render nothing; each one wraps its own EmptyContent
 * instance.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object StbPlayerControlsBottomEmptyContent {
    @JvmField
    val lambda1: ComposableLambda = composableLambdaInstance(-2080969007, false, EmptyContent())

    @JvmField
    val lambda2: ComposableLambda = composableLambdaInstance(-76849273, false, EmptyContent())
}

// Draws nothing; only skips its group when nothing changed
private class EmptyContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // For example, changed 2 masks to 2, so a skipping composer jumps to the group end;
        // changed 3 masks to 3 and falls through, drawing nothing either way.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
