/*
 * Waits one frame so the composed "No" button can accept focus, then requests focus on it.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

internal class StbLogOutBtnNoFocus(
    private val btnNoRequester: FocusRequester,
) {
    suspend fun run() {
        awaitFrame()
        btnNoRequester.saveRequest()
    }
}
