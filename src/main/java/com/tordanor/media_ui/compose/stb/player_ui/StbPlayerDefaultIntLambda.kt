/*
 * An Int callback that ignores its index, for places where a listener is required but unused.
 */
package com.tordanor.media_ui.compose.stb.player_ui

object StbPlayerDefaultIntLambda : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        //nothing
    }
}
