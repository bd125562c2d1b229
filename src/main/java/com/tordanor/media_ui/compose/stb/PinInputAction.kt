package com.tordanor.media_ui.compose.stb

/**
 * A key of the PIN keyboard: a digit to add, or Minus to remove the last one.
 */
sealed class PinInputAction {
    data class Add(val string: String) : PinInputAction()
    data object Minus : PinInputAction()
}
