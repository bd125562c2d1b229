/*
 * Moves focus back to the language button one frame later. Each of the two steps logs and stops on
 * any exception instead of throwing.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.qa.SPlog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

class `StbKeyboardHorizontalKt$StbKeyboardHorizontal$forceRequestFocusOnHide$1$1$1`(
    val languageButtonRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // wait the first frame
        try {
            // If waiting for the frame throws, including on cancellation, the method logs the
            // exception and returns without requesting focus.
            awaitFrame()
        } catch (exception: Exception) {
            SPlog.d("STBKeyboard", "Exception $exception")
            return
        }

        // This runs only after a frame has passed. A failed focus request is logged and ignored.
        try {
            languageButtonRequester.requestFocus()
        } catch (error: Exception) {
            SPlog.d("STBKeyboard", "Exception $error")
        }
    }
}
