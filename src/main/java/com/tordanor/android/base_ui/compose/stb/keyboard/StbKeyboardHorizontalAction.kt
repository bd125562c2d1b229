/*
 * One callback type with two bodies, selected by classId. Id 1 builds a list item, and every other
 * id sends a Backspace.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnItem

// Several lambdas share this class; the class id picks the body
class `StbKeyboardHorizontalKt$StbKeyboardHorizontal$2$1`(
    val onKeyboardButtonClick: ((KeyboardAction, String?) -> Unit)?,
    val classId: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Id 1 returns a MiddleItem whose flag is true only when the callback is non-null. Every
        // other id needs a non-null callback, because the !! throws on null.
        when (classId) {
            1 -> return MinaColumnItem.MiddleItem(onKeyboardButtonClick != null)
            else -> onKeyboardButtonClick!!.invoke(KeyboardAction.Backspace, null)
        }
        return Unit
    }
}
