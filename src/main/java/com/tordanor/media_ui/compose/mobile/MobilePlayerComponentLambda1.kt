/*
 * Converts the given number to Int, drops the result and returns Unit.
 */
package com.tordanor.media_ui.compose.mobile

internal object MobilePlayerComponentLambda1 : Function1<Number, Unit> {
    override fun invoke(it: Number) {
        it.toInt()
    }
}
