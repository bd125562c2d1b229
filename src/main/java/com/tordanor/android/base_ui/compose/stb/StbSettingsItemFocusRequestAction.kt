/*
 * When the item is focused by default, waits for the next frame and then calls saveRequest on the
 * focus requester; otherwise it does nothing.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

internal class StbSettingsItemFocusRequestAction(
    private val isFocusedByDefault: Boolean,
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isFocusedByDefault) {
            // Suspends until the next frame so that saveRequest runs after the current frame.
            awaitFrame()
            focusRequester.saveRequest()
        }
    }
}
