/*
 * Handles a popup button click, choosing its behavior by variant: variant 0 dismisses the dialog
 * through the negative callback, while any other variant either forwards to the negative callback
 * or flips a PasswordVisibility value held in the shared state.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.mobile.components.PasswordVisibility

internal class MobileBasePopupAction(
    private val variant: Int,
    private val isDismissAllowed: Boolean,
    private val negativeClick: (() -> Unit)?,
    private val shouldShowDialog: MutableState<Any?>,
): () -> Unit {
    override fun invoke(): Unit =
        when (variant) {
            0 -> {
                // When dismissal is not allowed, variant 0 does nothing at all.
                if (isDismissAllowed) {
                    negativeClick?.invoke()
                    shouldShowDialog.value = false
                } else Unit
            }
            else -> {
                if (!isDismissAllowed) {
                    negativeClick!!.invoke()
                } else {
                    // Toggles between the two visibility modes
                    shouldShowDialog.value =
                        if (shouldShowDialog.value as PasswordVisibility == PasswordVisibility.Hidden) PasswordVisibility.Full else PasswordVisibility.Hidden
                }
            }
        }
}
