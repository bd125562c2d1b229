/*
 * A stateless provider function that returns the constant 1f on every call.
 */
package com.tordanor.android.base_ui.compose.mobile.components.poster

private object FullScaleProvider : () -> Float {
    override fun invoke(): Float = 1f
}
